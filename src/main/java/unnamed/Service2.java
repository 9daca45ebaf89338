package unnamed;

public interface Service2 {
}
