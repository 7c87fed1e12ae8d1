/*
 * One parsed task; TaskLoader fills it from XML and files it by bankIndex.
 */
package app.tasks;

import java.util.Vector;

public class Task {
    public int type, bankIndex = 0, ball;
    public String name, text;
    public Vector<String> pythonLines = new Vector<>();
}
