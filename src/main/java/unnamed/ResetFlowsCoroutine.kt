/*
 * Emits false on SwitchController's reset flow first, then sets the switch itself to false.
 */
package unnamed

suspend fun resetFlows() {
    SwitchController.resetFlow.emit(false)
    SwitchController.updateSwitch(false)
}
