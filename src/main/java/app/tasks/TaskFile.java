package app.tasks;

public class TaskFile {
    public String fileName;
    public int index;
    public TaskFile(String fileName, int index){
        this.fileName=fileName;
        this.index=index;
    }
}
