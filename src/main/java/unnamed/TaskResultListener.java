package unnamed;

public interface TaskResultListener<TResult> {
}
