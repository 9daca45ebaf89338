/*
 * Switches a component of this app, named by class, between enabled and disabled through the
 * PackageManager, logging each step. updateComponentEnabled reads the current state, writes a new
 * state only when it differs, and always logs the state read back afterwards. applyComponentState
 * performs the write and logs any Throwable it raises instead of passing it on.
 */
package unnamed;

import android.content.ComponentName;

public final class AutoStartManager {
   public static final AutoStartManager INSTANCE = new AutoStartManager();
   public static boolean initialized;

   /**
    * A failed write is logged at debug level and swallowed, so the caller still reaches its own
    * after-state logging.
    */
   public static void applyComponentState(AutoStartManager manager, ComponentName component, int state) {
      manager.getClass();
      StringBuilder message = new StringBuilder("setComponentEnabledSetting cName=");
      message.append(component);
      message.append(",state=");
      message.append(state);
      message.append(",flags=");
      message.append(1);
      AppLogger.logWarn("CheckAutoStartLogic", message.toString());

      try {
         AppContextHolder.getContext().getPackageManager().setComponentEnabledSetting(component, state, 1);
      } catch (Throwable error) {
         message = new StringBuilder("setComponentEnabledSetting cName=");
         message.append(component);
         message.append(",state=");
         message.append(state);
         message.append(",flags=");
         message.append(1);
         message.append(",failEx=");
         AppLogger.logDebug("CheckAutoStartLogic", ExceptionFormatter.appendThrowable(error, message));
      }
   }

   public final void updateComponentEnabled(String className, boolean enabled) {
      StringBuilder message = new StringBuilder("updateComponentEnabled clsName=");
      message.append(className);
      message.append(",isEnabled=");
      message.append(enabled);
      AppLogger.logInfo("CheckAutoStartLogic", message.toString());
      ComponentName component = new ComponentName(AppContextHolder.getContext(), className);

      try {
         int nowState = AppContextHolder.getContext().getPackageManager().getComponentEnabledSetting(component);
         StringBuilder beforeMessage = new StringBuilder("before updateComponentEnabled clsName=");
         beforeMessage.append(className);
         beforeMessage.append(",nowState=");
         beforeMessage.append(nowState);
         AppLogger.logInfo("CheckAutoStartLogic", beforeMessage.toString());
         int newState;
         // Enabled maps to 1 and disabled to 2, the same values the check below compares against.
         if (!enabled) {
            newState = 2;
         } else {
            newState = 1;
         }

         // Any state other than the target counts as different, so a current state of 0 with
         // enabled true still writes 1.
         if (enabled && nowState != 1 || !enabled && nowState != 2) {
            applyComponentState(this, component, newState);
         }
      } catch (Exception error) {
         StringBuilder failMessage = new StringBuilder("updateComponentEnabled clsName=");
         failMessage.append(className);
         failMessage.append(", failE=");
         failMessage.append(AppLogger.describeError(error));
         AppLogger.logDebug("CheckAutoStartLogic", failMessage.toString());
         return;
      } finally {
         StringBuilder afterMessage = new StringBuilder("after updateComponentEnabled clsName=");
         afterMessage.append(className);
         afterMessage.append(", newState=");
         afterMessage.append(AppContextHolder.getContext().getPackageManager().getComponentEnabledSetting(component));
         AppLogger.logInfo("CheckAutoStartLogic", afterMessage.toString());
      }
   }
}
