// Stand-in for Umeng update's answer: no update server here, so it carries nothing.
package com.umeng.update;

public class UpdateResponse {
}
