/*
 * Parameter holder that builds a SavedStateHandle from the given CreationExtras whenever that type
 * is requested, and otherwise serves the values from the optional parameters definition.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * 一个支持SavedStateHandle注入的ParametersHolder
 */
class StateHandleViewModel(
    parametersDefinition: (() -> DefinitionParameters)?,
    private val extras: CreationExtras,
) : DefinitionParameters(parametersDefinition.initialValues()) {

    override fun <T> getByType(
        clazz: KClass<*>,
    ): T? = if (clazz == SavedStateHandle::class) {
        // A new handle is created from extras on every such request.
        extras.createSavedStateHandle() as T
    } else {
        super.getByType(clazz)
    }

    private companion object {
        /**
         * A null definition gives an empty mutable list.
         */
        fun (() -> DefinitionParameters)?.initialValues(): MutableList<Any?> =
            this?.invoke()?.values?.toMutableList() ?: mutableListOf()
    }
}
