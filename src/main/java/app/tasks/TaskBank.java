/*
 * Groups tasks into 25 static buckets indexed by Task.bankIndex; TaskLoader fills the buckets and
 * totals.
 */
package app.tasks;

import java.io.Serializable;
import java.util.Vector;

public class TaskBank implements Serializable {
    public int taskCount=0,ballTotal=0;
    public static Vector<Task>[] buckets;

    public TaskBank(){
        buckets=new Vector[25];
        for(int i=0;i<buckets.length;i++){
            buckets[i]=new Vector<>();
        }
    }
}
