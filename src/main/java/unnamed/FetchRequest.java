/*
 * Holder whose final fields group a data fetch handler, the data it works on, and the Options for
 * that fetch.
 */
package unnamed;

public final class FetchRequest<DataType> {

    public final DataFetchHandler<DataType> fetcher;
    public final DataType data;
    public final Options options;

    public FetchRequest(DataFetchHandler<DataType> fetcher, DataType data, Options options) {
        this.fetcher = fetcher;
        this.data = data;
        this.options = options;
    }

}
