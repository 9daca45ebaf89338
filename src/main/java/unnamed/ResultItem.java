package unnamed;

/** One decoded half of a paired barcode result. */
public class ResultItem {
}
