/*
 * Callback that stores a received ApiResult.Error in the given ConfigFailure's error field.
 */
package unnamed

import unnamed.ApiResult.Error as ApiError

class FailResultSetter(private val failResult: ConfigFailure) : (ApiError) -> Unit {
    override fun invoke(result: ApiError) {
        failResult.error = result
    }
}
