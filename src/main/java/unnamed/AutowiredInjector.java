package unnamed;

/**
 * Fills a page's @Autowired fields from its intent extras; one generated injector per page.
 */
public interface AutowiredInjector {
    void inject(Object target);
}
