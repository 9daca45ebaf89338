/*
 * Abstract configuration type with a nested abstract builder whose setters return the builder, so
 * calls can be chained before build.
 */
package unnamed;

public abstract class ConfigHolder
  extends AbstractConfig
{
  public static abstract class ConfigBuilder
    extends AbstractConfig.Builder
  {
    public abstract ConfigBuilder enabled();
    
    public abstract ConfigHolder build();
    
    public abstract ConfigBuilder setSize();
    
    public abstract ConfigBuilder setTimeout();
  }
}
