package unnamed;

/** The category grid's name for a PageMenuLayout cell factory. */
public interface HolderFactory extends EntranceListener {
}
