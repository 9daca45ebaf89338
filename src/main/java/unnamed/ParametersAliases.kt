package unnamed

/** Another name of the DI definition parameters (ParametersHolder prints itself as DefinitionParameters). */
typealias DefinitionParameters = ParametersHolder
