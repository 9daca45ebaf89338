package androidx.databinding;

/**
 * The app-wide mapper DataBindingUtil instantiates by name: the app module's mapper and each
 * library module's, added by class name so a module joins as soon as its mapper is in the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String[] MODULE_MAPPERS = {
        "com.dorbebex.research.DataBinderMapperImpl",
        "com.dorbebex.research.library.widget.DataBinderMapperImpl",
        "com.dorbebex.research.library.push.DataBinderMapperImpl",
        "com.dorbebex.research.module.device.DataBinderMapperImpl",
        "com.dorbebex.research.module.discover.DataBinderMapperImpl",
        "com.dorbebex.research.module.home.DataBinderMapperImpl",
        "com.dorbebex.research.module.mine.DataBinderMapperImpl",
        "com.dorbebex.research.module.web.DataBinderMapperImpl",
    };

    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        for (String name : MODULE_MAPPERS) {
            try {
                addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ClassNotFoundException notInBuild) {
                // That module's bindings are not compiled yet.
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + name, e);
            }
        }
    }
}
