/*
 * Builds the app's DiModule by passing appModuleDeclaration to module.
 */
package unnamed

val appModule: DiModule = module(appModuleDeclaration)
