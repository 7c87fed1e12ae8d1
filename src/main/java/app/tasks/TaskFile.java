/*
 * Pairs a text line with its index.
 */
package app.tasks;

public class TaskFile {
    public String line;
    public int index;
    public TaskFile(String line, int index){
        this.line=line;
        this.index=index;
    }
}
