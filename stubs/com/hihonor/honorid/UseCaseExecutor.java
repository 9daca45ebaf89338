/*
 * STAND-IN for the vendor account SDK (the system account service; not in the first commit): runs a use case.
 */
package com.hihonor.honorid;

import com.hihonor.cloudservice.honorid.usecase.GetUserInfoUseCase;

public class UseCaseExecutor {
    public UseCaseExecutor(HonorIdFactory factory) {
    }

    public void execute(GetUserInfoUseCase useCase, GetUserInfoUseCase.RequestValues values, Object callback) {
        useCase.run(values);
    }
}
