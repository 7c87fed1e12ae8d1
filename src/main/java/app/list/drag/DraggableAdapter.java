package app.list.drag;

// Marker for adapters whose rows can be dragged.
public interface DraggableAdapter {
}
