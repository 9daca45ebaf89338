package unnamed;

/** The device and tool grids' name for a PageMenuLayout cell factory. */
public interface PageMenuHolderFactory extends EntranceListener {
}
