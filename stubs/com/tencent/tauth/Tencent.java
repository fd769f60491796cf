// Stand-in for the QQ SDK's entry class: the code only declares a field of it.
package com.tencent.tauth;

public class Tencent {
}
