package unnamed;

public class RegistryBase {
}
