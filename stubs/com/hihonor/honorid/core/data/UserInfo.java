/*
 * STAND-IN for the vendor account SDK (the system account service; not in the first commit): user details to update.
 */
package com.hihonor.honorid.core.data;

public class UserInfo {
}
