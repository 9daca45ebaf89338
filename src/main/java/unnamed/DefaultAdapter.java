package unnamed;

/**
 * Empty subclass of {@link BaseAdapter2}.
 */
public final class DefaultAdapter extends BaseAdapter2 {

}
