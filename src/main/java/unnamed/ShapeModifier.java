package unnamed;

/**
 * Content that changes a shape before it becomes a path.
 */
public interface ShapeModifier extends TaskNode {
    ShapeData modify(ShapeData shapeData);
}
