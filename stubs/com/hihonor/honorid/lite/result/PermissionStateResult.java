/*
 * STAND-IN for the vendor account lite SDK (not in the first commit): a result with the shared
 * status fields.
 */
package com.hihonor.honorid.lite.result;

public class PermissionStateResult extends Result {
}
