/*
 * Contract that returns React module info objects keyed by string.
 */
package unnamed;

import com.facebook.react.module.model.ReactModuleInfo;

import java.util.Map;

public interface ReactModuleInfoProvider {
  public abstract Map<String, ReactModuleInfo> getReactModuleInfos();
}
