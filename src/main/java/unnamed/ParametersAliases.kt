package unnamed

/** Other names of the DI definition parameters (ParametersHolder prints itself as DefinitionParameters). */
typealias DefinitionParameters = ParametersHolder

typealias z32 = ParametersHolder
