// Stand-in for the BeeCloud payment SDK's BCResult (not served by any registry): the base of all results.
package cn.beecloud.async;

public interface BCResult {
}
