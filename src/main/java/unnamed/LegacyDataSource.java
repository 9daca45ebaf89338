package unnamed;

@Deprecated
public interface LegacyDataSource extends Closeable2, Flushable {
}
