/*
 * Stand-in for the Umeng update SDK: the answer of an update check. The callers read none of its
 * members.
 */
package com.umeng.update;

public class UpdateResponse {
}
