/*
 * Shows SettingMainActivity's behaviour under another activity name, adding no members of its own.
 */
package com.calvolio.andr.popon.mysetting;

public class SettingActivity extends SettingMainActivity {
}
