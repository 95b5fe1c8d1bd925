// Stand-in for UMeng update's UpdateResponse: what the update check found (here never a newer version).
package com.umeng.update;

public class UpdateResponse {
}
