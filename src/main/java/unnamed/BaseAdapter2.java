package unnamed;

public class BaseAdapter2 {
}
