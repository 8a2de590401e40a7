/*
 * Switch handler that writes settings_lockscreen_enable to match the switch. When
 * AppChecks.isLockerPro holds, it also enables or disables the HomeEnablerActivity component.
 */
package com.welveto.preferences;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.welveto.utils.AppChecks;
import com.welveto.utils.HomeEnablerActivity;

final class HomeEnablerToggleListener implements OnCheckedChangeListener
					{

						final SettingsPreferencesActivity activity;

						HomeEnablerToggleListener(SettingsPreferencesActivity activity)
						{
							this.activity = activity;
						}

						@Override
						public final void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked)
						{
							// homehelper_enable is read before any edit and only matters when
							// switching on: the component is enabled only if both isLockerPro and
							// this flag hold.
							boolean homeHelperEnabled = AppChecks.getSettingsPrefs(
								activity.context).getBoolean("homehelper_enable", false);
							SharedPreferences.Editor editor = AppChecks
								.getSettingsPrefs(activity.context).edit();
							
							if (isChecked) {
								editor.putBoolean("settings_lockscreen_enable", true);
								
								if (AppChecks.isLockerPro(activity.context))
								{
									if (homeHelperEnabled) {
										// DONT_KILL_APP, so the app process keeps running.
										activity.getPackageManager()
											.setComponentEnabledSetting(
												new ComponentName(activity.context, HomeEnablerActivity.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
									}
								}
							} else {
								// Disable lock screen and the home enabler activity
								editor.putBoolean("settings_lockscreen_enable", false);
								
								if (AppChecks.isLockerPro(activity.context))
								{
									// Disabling ignores homehelper_enable.
									activity.getPackageManager().setComponentEnabledSetting(
											new ComponentName(activity.context, HomeEnablerActivity.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
								}
							}
														
							// The preference edit is committed after the component state has
							// changed, so both are done before the handler returns, and the stored
							// flag ends up equal to isChecked.
							editor.commit();
						}
					}
