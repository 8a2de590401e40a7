/*
 * Styles and fills an inflated notification banner view. applyLayout applies the size setting, the
 * lockscreen placement, full width and icon visibility. It then colours the banner from one of
 * three sources: the WP7 accent rules, an external theme package, or built-in themed resources
 * through applyBannerStyle. It finishes by applying the banner alpha. bindContent then sets the
 * title, text, date, counter and action buttons, and starts a background load for the icons.
 * showFeedback plays a vibration pattern for an event code. Every method reads the protected
 * context, which must be non-null before any call.
 */
package com.welveto.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveto.ColorRes;
import com.welveto.DimenIds;
import com.welveto.DrawableRes;
import com.welveto.IdRes;
import com.welveto.StringRes;
import com.welveto.model.BannerSlot;
import com.welveto.model.BaseNotification;
import com.welveto.model.NotificationAction;
import com.welveto.model.NotificationSettings;
import com.welveto.model.SystemNotification;
import com.welveto.preferences.AppSettings;
import com.welveto.ui.EmojiTextView;
import com.welveto.utils.AppChecks;
import com.welveto.utils.DateTimeUtils;
import com.welveto.utils.MonitorStore;
import com.welveto.utils.NotificationUtils;
import com.welveto.utils.ResourceLookup;
import com.welveto.utils.ThemeResources;
import com.welveto.utils.VibrationUtils;

public abstract class NotificationRenderer {
    /**
     * Used by every method for resources, settings and system services. Nothing in this class
     * assigns it.
     */
    protected Context context;

    /**
     * Applies built-in theme styling by joining a fixed prefix with the theme name. For example,
     * theme "blue" resolves "banner_background_blue", or "lockscreen_banner_background_blue" when
     * lockscreen is true. The title and text colours start as white and are replaced only when the
     * matching colour resource exists.
     */
    private void applyBannerStyle(String theme, View layout, boolean lockscreen) {
        int titleColor = Color.WHITE;
        int textColor = Color.WHITE;

        ImageView banner = (ImageView) layout.findViewById(IdRes.banner);
        RelativeLayout icon_wrapper = (RelativeLayout) layout.findViewById(IdRes.iconWrapper);
        ImageView icon = (ImageView) icon_wrapper.findViewById(IdRes.icon);
        ImageView iconbg = (ImageView) icon_wrapper.findViewById(IdRes.iconBackground);

        TextView title = (TextView) layout.findViewById(IdRes.title);
        TextView text = (TextView) layout.findViewById(IdRes.text);
        TextView date = (TextView) layout.findViewById(IdRes.date);
        
        // Set theme
        
        if (lockscreen) {
            banner.setBackgroundResource(ResourceLookup.getDrawableId(context, "lockscreen_banner_background_" + theme));
        } else {
            banner.setBackgroundResource(ResourceLookup.getDrawableId(context, "banner_background_" + theme));
        }
        
        // In these two app variants the icon background is drawn as the icon image itself. Every
        // other variant puts it on the separate background view behind the icon.
        if (AppChecks.isIphoneNotifications(context) || AppChecks.isIlock(context)) {
            icon.setImageResource(ResourceLookup.getDrawableId(context, "banner_icon_background_" + theme));
        } else {
            iconbg.setBackgroundResource(ResourceLookup.getDrawableId(context, "banner_icon_background_" + theme));
        }

        int titleres = ResourceLookup.getColorId(context, "banner_title_" + theme);
        // A colour id of 0 means the theme defines no such colour, so the white default is kept.
        if (titleres != 0) {
            titleColor = context.getResources().getColor(titleres);
        }

        int textres = ResourceLookup.getColorId(context, "banner_text_" + theme);
        if (textres != 0) {
            textColor = context.getResources().getColor(textres);
        }

        title.setTextColor(titleColor);
        title.setTypeface(null, Typeface.BOLD);
        text.setTextColor(textColor);

        // The iLock variant uses a fixed lockscreen date colour and leaves the date typeface
        // unchanged. Every other variant matches the title colour and makes the date bold.
        if (AppChecks.isIlock(context)) {
            date.setTextColor(context.getResources().getColor(ColorRes.lockscreenDate));
        } else {
            date.setTextColor(titleColor);
            date.setTypeface(null, Typeface.BOLD);
        }

        // This method runs only for non-WP7 styles. In that case bindContent uses the no-icon
        // counter exactly when the icon is hidden, so only then does that view need the text
        // colour.
        if (AppSettings.getNotificationHideIcon(context)) {
            TextView counttext = (TextView) layout.findViewById(IdRes.countTextNoIcon);
            counttext.setTextColor(textColor);
        }
    }
    
    /**
     * The setting that enables haptics depends on the app variant. Lockscreen variants read the
     * lockscreen haptic setting, and notifier variants read the vibration haptic setting. Any
     * other variant never vibrates. Event codes 0, 1 and 3 each play their own string-defined
     * pattern. Any other code, such as 2, does nothing even when vibration is enabled.
     */
    public final void showFeedback(int event) {
        boolean vibrate = false;

        if (AppChecks.isLockerPro(context) || AppChecks.isIlock(context)) {
            vibrate = AppSettings.getLockscreenHaptic(context);
        } else if (AppChecks.isNotifierPro(context) || AppChecks.isWp7Notifications(context) || AppChecks.isIphoneNotifications(context)) {
            vibrate = AppSettings.getVibrationHaptic(context);
        }

        if (vibrate) {
            if (event == 0) {
                VibrationUtils.vibratePattern(context, context.getString(StringRes.vibrationPatternAlive));
            } else if (event == 1) {
                VibrationUtils.vibratePattern(context, context.getString(StringRes.vibrationPatternOpen));
            } else if (event == 3) {
                VibrationUtils.vibratePattern(context, context.getString(StringRes.vibrationPatternSwitch));
            }
        }
    }

    protected void bindItem(BannerSlot banner) {
        
    }
    
    /**
     * Empty by default. NotificationPagerAdapter calls it last, after applyLayout and bindContent,
     * so an override sees a fully styled and filled view.
     */
    protected void bindHeader(View layout, BannerSlot banner) {
    
    }

    /**
     * Fills a banner view, already styled by applyLayout, with one notification. The icons are not
     * set here; a background task loads them later. The counter and action buttons depend on the
     * settings, the app variant, the count and the big flag. The title, text and date are always
     * set at the end.
     */
    public final void bindContent(View layout, BaseNotification item, int count, boolean big) {
        TextView title = (TextView) layout.findViewById(IdRes.title);
        EmojiTextView text = (EmojiTextView) layout.findViewById(IdRes.text);
        TextView date = (TextView) layout.findViewById(IdRes.date);

        ImageView smallpi = (ImageView) layout.findViewById(IdRes.secondaryIcon);
        ImageView largepi = (ImageView) layout.findViewById(IdRes.icon);
        ImageView smallicn = (ImageView) layout.findViewById(IdRes.primaryIcon);
        ImageView largesi = (ImageView) layout.findViewById(IdRes.smallIcon);

        // The holder carries the notification and four target ImageViews to the background task.
        // The view ids map to holder slots as follows: secondaryIcon to secondary, icon to primary
        // large, primaryIcon to primary, and smallIcon to secondary large. Keep this pairing when
        // changing layouts.
        NotificationViewHolder holder = new NotificationViewHolder(this);
        holder.setNotification(item);
        holder.setSecondaryIcon(smallpi);
        holder.setPrimaryLargeIcon(largepi);
        holder.setSecondaryLargeIcon(largesi);
        holder.setPrimaryIcon(smallicn);

        // Load the icons in the background
        new ImageLoadTask(this).execute(holder);

        // When the icon is hidden, or the WP7 style is active, the counter uses a separate view.
        // applyBannerStyle and the WP7 branch of applyLayout colour that same view.
        TextView counttext = null;

        // The counter sits in another place when the icon is hidden or the WP7 style is active
        if (AppSettings.getNotificationHideIcon(context) || AppChecks.isWp7Notifications(context)) {
            counttext = (TextView) layout.findViewById(IdRes.countTextNoIcon);
        } else {
            counttext = (TextView) layout.findViewById(IdRes.countText);
        }

        // Bold is applied whatever the count. Visibility is only raised here, never lowered, so a
        // count of 0 or 1 leaves the counter as it was inflated.
        counttext.setTypeface(null, Typeface.BOLD);
        if (count > 1) {
            counttext.setVisibility(View.VISIBLE);
            counttext.setText(String.valueOf(count));
        }

        LinearLayout actionbtns = (LinearLayout) layout.findViewById(IdRes.actionPanel);

        // The action panel is optional in the layout, hence the null check. It starts hidden on
        // every bind.
        if (actionbtns != null) {
            actionbtns.setVisibility(View.GONE);
        }

        // Set up the "actions" button foundation
        if (AppSettings.getNotificationActions(context) && !AppChecks.isIphoneNotifications(context)) {
            LinearLayout act1l = (LinearLayout) layout.findViewById(IdRes.actionLeft);
            TextView act1t = (TextView) layout.findViewById(IdRes.action1Text);
            TextView act2t = (TextView) layout.findViewById(IdRes.action2Text);
            ImageView act1i = (ImageView) layout.findViewById(IdRes.action1Icon);
            ImageView act2i = (ImageView) layout.findViewById(IdRes.action2Icon);

            LinearLayout act2l = (LinearLayout) layout.findViewById(IdRes.actionRight);
            // The hint arrow depends only on whether NotificationUtils finds actions on the item,
            // and on the iLock variant, which never shows it. It is set whether or not big is
            // true.
            ImageView iar = (ImageView) layout.findViewById(IdRes.actionHint);

            // Show the arrow only for notifications with actions

            if (!AppChecks.isIlock(context) && NotificationUtils.hasActions(item)) {
                iar.setVisibility(View.VISIBLE);
            } else {
                iar.setVisibility(View.GONE);
            }

            // Only the expanded form styles and fills the two action slots. In the compact form
            // only the arrow above is set.
            if (big) {

                actionbtns.setBackgroundColor(context.getResources().getColor(ColorRes.actionsBackground));

                act1l.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.actionButtonBackground));
                act2l.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.actionButtonBackground));

                act1t.setTextColor(context.getResources().getColor(ColorRes.actionsText));
                act2t.setTextColor(context.getResources().getColor(ColorRes.actionsText));

                act1t.setTypeface(null, Typeface.BOLD);
                act2t.setTypeface(null, Typeface.BOLD);

                // A system notification shows its first action and, if present, its second. A
                // system notification with an empty or null action array hides the panel again.
                // Local and SMS items get one fixed action with a built-in label and icon. Any
                // other kind leaves both slots as inflated.
                if (item.isSystem()) {
                    SystemNotification notif = (SystemNotification) item;
                    if (notif.getActions() != null && notif.getActions().length > 0) {
                        act1l.setVisibility(View.VISIBLE);
                        NotificationAction action = notif.getActions()[0];
                        act1t.setText(action.getTitle());
                        act1i.setImageBitmap(action.getBitmap());

                        if (notif.getActions().length > 1) {
                            act2l.setVisibility(View.VISIBLE);
                            action = notif.getActions()[1];
                            act2t.setText(action.getTitle());
                            act2i.setImageBitmap(action.getBitmap());
                        }
                    } else {
                        actionbtns.setVisibility(View.GONE);
                    }
                } else if (item.isLocal()) {
                    act1l.setVisibility(View.VISIBLE);
                    act1t.setText(context.getString(StringRes.actionLocal));
                    act1i.setImageResource(DrawableRes.actionLocalIcon);
                } else if (item.isSms()) {
                    act1l.setVisibility(View.VISIBLE);
                    act1t.setText(context.getString(StringRes.actionSms));
                    act1i.setImageResource(DrawableRes.actionSmsIcon);
                }
            }
        }

        // Actual text

        title.setText(item.getTitle());
        // The subtitle goes through the emoji-aware view. The date is formatted from the item time
        // with the shared date pattern helper.
        text.setEmojiText(item.getSubtitle());
        date.setText(DateTimeUtils.formatDateWithPattern(context, item.getTime()));
    }

    /**
     * Steps run in a fixed order: size mode, lockscreen placement, full width, icon and small-icon
     * visibility, colouring, and finally alpha. Alpha must come last because the banner's
     * background drawable is only final after the colouring branch has set it. The notification is
     * used only for the dismissed check and for looking up its monitor settings.
     */
    public final void applyLayout(View layout, BaseNotification notification, boolean lockscreen) {
        // If there's a custom notification size setting, set new sizes for notification components
        String mode = AppSettings.getNotificationSize(context);

        TextView title = (TextView) layout.findViewById(IdRes.title);
        TextView text = (TextView) layout.findViewById(IdRes.text);
        TextView date = (TextView) layout.findViewById(IdRes.date);

        // "normal" keeps the inflated sizes, and "big" or "small" swap in the matching dimensions.
        // Any other value reads the icon params but changes nothing.
        if (!mode.equals("normal")) {
            // Grab the icon
            RelativeLayout icon_wrapper = (RelativeLayout) layout.findViewById(IdRes.iconWrapper);
            ViewGroup.LayoutParams icon = icon_wrapper.getLayoutParams();

            if (mode.equals("big")) {
                icon.height = context.getResources().getDimensionPixelSize(DimenIds.iconSizeBig);
                icon.width = context.getResources().getDimensionPixelSize(DimenIds.iconSizeBig);

                // The dimensions are already in pixels. COMPLEX_UNIT_PX stops setTextSize from
                // scaling them again as sp.
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(DimenIds.titleSizeBig));
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(DimenIds.textSizeBig));
                date.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(DimenIds.dateSizeBig));
            } else if (mode.equals("small")) {
                icon.height = context.getResources().getDimensionPixelSize(DimenIds.iconSizeSmall);
                icon.width = context.getResources().getDimensionPixelSize(DimenIds.iconSizeSmall);

                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(DimenIds.titleSizeSmall));
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(DimenIds.textSizeSmall));
                date.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(DimenIds.dateSizeSmall));
            }
        }

        // If lockscreen mode, ensure custom styles
        if (lockscreen) {
            // Replaces the root layout params outright with full parent width and a fixed
            // lockscreen height. Padding goes on the left, top and right only; the bottom stays 0.
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(DimenIds.lockscreenBannerHeight)));
            layout.setPadding(context.getResources().getDimensionPixelSize(DimenIds.lockscreenBannerPadding), context.getResources().getDimensionPixelSize(DimenIds.lockscreenBannerPadding), context.getResources().getDimensionPixelSize(DimenIds.lockscreenBannerPadding), 0);

            LinearLayout topbuffer = (LinearLayout) layout.findViewById(IdRes.topBuffer);
            topbuffer.setGravity(Gravity.TOP);

            // The text is given a fixed height and capped at two lines, so long subtitles cannot
            // grow the fixed-height lockscreen banner.
            text.setHeight(context.getResources().getDimensionPixelSize(DimenIds.lockscreenTextHeight));
            text.setMaxLines(2);

            // Layout wrapper needs to be at the bottom
            LinearLayout.LayoutParams lscreen = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lscreen.gravity = Gravity.BOTTOM;
            LinearLayout btmbfr = (LinearLayout) layout.findViewById(IdRes.bottomBuffer);
            btmbfr.setLayoutParams(lscreen);

            // The iLock date gets an 8dp left margin and a 0.5dp bottom margin, converted with
            // display density and truncated by the int cast. At density 2.0 that is 16 px and 1
            // px. At density 1.5 it is 12 px and 0 px.
            if (AppChecks.isIlock(context)) {
                title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                LinearLayout.LayoutParams ilock = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ilock.gravity = Gravity.BOTTOM | Gravity.LEFT;
                ilock.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()), 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources().getDisplayMetrics()));

                date.setLayoutParams(ilock);
            }
        }

        // Full-width mode: scale full width
        SharedPreferences app = AppChecks.getSettingsPrefs(context);

        // Read from the raw settings preferences; the default "adapted" keeps the inflated widths.
        // The banner and content wrapper must both carry RelativeLayout params, or these casts
        // throw ClassCastException.
        if (app.getString("notification_width", "adapted").equals("full")) {
            // Set width to fill_parent
            ImageView banner = (ImageView) layout.findViewById(IdRes.banner);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            banner.setLayoutParams(lp);

            LinearLayout wrapper = (LinearLayout) layout.findViewById(IdRes.contentWrapper);
            lp = (RelativeLayout.LayoutParams) wrapper.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wrapper.setLayoutParams(lp);
        }

        // If "hide icon" is enabled, then don't show the icon
        RelativeLayout icon_wrapper = (RelativeLayout) layout.findViewById(IdRes.iconWrapper);
        // Visibility is set in both directions, so the result depends only on the current setting
        // and not on the view's previous state.
        if (AppSettings.getNotificationHideIcon(context)) {
            icon_wrapper.setVisibility(View.GONE);
        } else {
            icon_wrapper.setVisibility(View.VISIBLE);
        }

        // If "hide small icon" is enabled, then don't show the small icon
        // Also don't show for iPhone-style banners
        // Below API 14 it is only shown for dismissed notifications
        ImageView smallpi = (ImageView) layout.findViewById(IdRes.smallIcon);
        // Any one of three conditions hides the small icon: the hide setting, the iPhone style, or
        // API below 14 with an undismissed notification. For example, on API 10 an undismissed
        // item hides it. A dismissed item on API 10 shows it, unless the setting or the iPhone
        // style applies.
        if (AppSettings.getHideSmallIcon(context) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH && !notification.isDismissed()) || AppChecks.isIphoneNotifications(context)) {
            smallpi.setVisibility(View.GONE);
        } else {
            smallpi.setVisibility(View.VISIBLE);
        }

        // If Windows mode is active, there are different styles for banners
        if (AppChecks.isWp7Notifications(context)) {
            // The WP7 style resolves two colours by the same precedence: first the text colour
            // used for title, text, date and counter, then the accent used as the banner
            // background.
            ImageView banner = (ImageView) layout.findViewById(IdRes.banner);
            ImageView icon = (ImageView) icon_wrapper.findViewById(IdRes.icon);

            title = (TextView) layout.findViewById(IdRes.title);
            text = (TextView) layout.findViewById(IdRes.text);
            date = (TextView) layout.findViewById(IdRes.date);

            String ctheme = AppSettings.getNotificationAccent(context);
            boolean custom = AppSettings.getNotificationCustomColor(context);
            SharedPreferences appp = AppChecks.getSettingsPrefs(context);
            // The custom text colour preference falls back to white when it is unset.
            int customcode = appp.getInt("notification_textcolor", Color.parseColor("#FFFFFF"));

            // Settings for this notification's monitor. Its colour scheme and custom-colour flag
            // can override the global choice for both colours.
            NotificationSettings item = MonitorStore.getMonitorFor(context, notification);

            int color;
            // Text color precedence: the custom color or the theme default, then the colour scheme
            // color if its resource exists, then the monitor's own color when custom colours is 1,
            // which beats all the others.
            int defcolor = context.getResources().getColor(ResourceLookup.getColorId(context, "notification_textcolor_" + ctheme));

            if (custom) {
                color = customcode;
            } else {
                color = defcolor;
            }

            String category = item.getColorScheme();
            if (!category.equals("default")) {
                int catid = ResourceLookup.getColorId(context, "notification_textcolor_" + category);

                if (catid != 0) {
                    color = context.getResources().getColor(catid);
                }
            }

            if (item.getCustomColors() == 1) {
                color = item.getTextColor();
            }

            title.setTextColor(color);
            text.setTextColor(color);
            date.setTextColor(color);

            title.setTypeface(null, Typeface.BOLD);
            date.setTypeface(null, Typeface.BOLD);

            // The accent pass repeats the text-colour precedence with accent resources and the
            // notification_customcolorcode preference, which has its own default. For example,
            // with custom off, scheme "default" and custom colours 0, the theme's accent resource
            // is used.
            ctheme = AppSettings.getNotificationAccent(context);
            custom = AppSettings.getNotificationCustomColor(context);
            appp = AppChecks.getSettingsPrefs(context);
            customcode = appp.getInt("notification_customcolorcode", Color.parseColor("#a4c400"));

            item = MonitorStore.getMonitorFor(context, notification);

            int accent;
            defcolor = context.getResources().getColor(ResourceLookup.getColorId(context, "notification_accent_" + ctheme));

            if (custom) {
                accent = customcode;
            } else {
                accent = defcolor;
            }

            category = item.getColorScheme();
            if (!category.equals("default")) {
                int catid = ResourceLookup.getColorId(context, "notification_accent_" + category);

                if (catid != 0) {
                    accent = context.getResources().getColor(catid);
                }
            }

            if (item.getCustomColors() == 1) {
                accent = item.getAccentColor();
            }

            // WP7 banners get a flat accent colour as background, which the alpha step at the end
            // of this method then fades.
            banner.setBackgroundColor(accent);

            // The WP7 style uses one unsuffixed icon background for every accent.
            icon.setImageResource(ResourceLookup.getDrawableId(context, "banner_icon_background"));

            // The no-icon counter takes the resolved text colour, matching the title and text.
            if (AppSettings.getNotificationHideIcon(context)) {
                TextView counttext = (TextView) layout.findViewById(IdRes.countTextNoIcon);
                counttext.setTextColor(color);
            }
        } else {
            // The theme starts from the lockscreen or banner theme setting. A monitor theme other
            // than "default" overrides it: getBannerTheme is read for the iPhone style, and
            // getTheme otherwise.
            String theme;

            if (lockscreen) {
                theme = AppSettings.getLockscreenTheme(context);
            } else {
                theme = AppSettings.getNotificationBannerTheme(context);
            }

            NotificationSettings item = MonitorStore.getMonitorFor(context, notification);

            if (AppChecks.isIphoneNotifications(context)) {
                if (!item.getBannerTheme().equals("default")) {
                    theme = item.getBannerTheme();
                }
            } else {
                if (!item.getTheme().equals("default")) {
                    theme = item.getTheme();
                }
            }

            // Check for external theme
            if (ThemeResources.isExternalTheme(context, theme)) {

                // External theme resources are looked up by qualified names of the form
                // "theme:type/name", so the theme string also serves as the resource package name.
                Context theme_context = ThemeResources.getThemeContext(context, theme);

                // Fall back to the built-in themes when the theme context is unavailable

                if (theme_context != null) {
                    ImageView banner = (ImageView) layout.findViewById(IdRes.banner);
                    icon_wrapper = (RelativeLayout) layout.findViewById(IdRes.iconWrapper);
                    ImageView iconbg = (ImageView) icon_wrapper.findViewById(IdRes.iconBackground);

                    title = (TextView) layout.findViewById(IdRes.title);
                    text = (TextView) layout.findViewById(IdRes.text);
                    date = (TextView) layout.findViewById(IdRes.date);

                    int resnum;

                    // Each drawable tries a primary name and then a fallback name:
                    // banner_background then back, and banner_foreground then main. If neither
                    // exists, null is set, which clears the banner's background or image.
                    resnum = theme_context.getResources().getIdentifier(theme + ":drawable/banner_background", null, null);
                    Drawable background = null;
                    if (resnum != 0) {
                        background = theme_context.getResources().getDrawable(resnum);
                    } else {
                        resnum = theme_context.getResources().getIdentifier(theme + ":drawable/back", null, null);

                        if (resnum != 0) {
                            background = theme_context.getResources().getDrawable(resnum);
                        }
                    }

                    banner.setBackgroundDrawable(background);

                    resnum = theme_context.getResources().getIdentifier(theme + ":drawable/banner_foreground", null, null);
                    Drawable foreground = null;
                    if (resnum != 0) {
                        foreground = theme_context.getResources().getDrawable(resnum);
                    } else {
                        resnum = theme_context.getResources().getIdentifier(theme + ":drawable/main", null, null);

                        if (resnum != 0) {
                            foreground = theme_context.getResources().getDrawable(resnum);
                        }
                    }

                    banner.setImageDrawable(foreground);

                    // The icon background has no fallback name. If it is missing, the icon
                    // background is cleared.
                    resnum = theme_context.getResources().getIdentifier(theme + ":drawable/banner_icon_background", null, null);
                    Drawable iconimg = null;
                    if (resnum != 0) {
                        iconimg = theme_context.getResources().getDrawable(resnum);
                    }

                    iconbg.setBackgroundDrawable(iconimg);

                    // The background has been set -- now we have to style the text

                    int titlecolor = Color.WHITE;
                    // Both colours default to white and try two names each: title then textcolor,
                    // and text then subtextcolor. The date follows the title colour in bold, as in
                    // the built-in styling.
                    int textcolor = Color.WHITE;

                    resnum = theme_context.getResources().getIdentifier(theme + ":color/title", null, null);
                    if (resnum != 0) {
                        titlecolor = theme_context.getResources().getColor(resnum);
                    } else {
                        // search for the fallback name
                        resnum = theme_context.getResources().getIdentifier(theme + ":color/textcolor", null, null);
                        if (resnum != 0) {
                            titlecolor = theme_context.getResources().getColor(resnum);
                        }
                    }

                    resnum = theme_context.getResources().getIdentifier(theme + ":color/text", null, null);
                    if (resnum != 0) {
                        textcolor = theme_context.getResources().getColor(resnum);
                    } else {
                        // search for the fallback name
                        resnum = theme_context.getResources().getIdentifier(theme + ":color/subtextcolor", null, null);
                        if (resnum != 0) {
                            textcolor = theme_context.getResources().getColor(resnum);
                        }
                    }

                    title.setTextColor(titlecolor);
                    title.setTypeface(null, Typeface.BOLD);
                    text.setTextColor(textcolor);

                    date.setTextColor(titlecolor);
                    date.setTypeface(null, Typeface.BOLD);

                    // The counter is coloured only when the icon is hidden, the case in which
                    // bindContent shows this view for non-WP7 styles.
                    if (AppSettings.getNotificationHideIcon(context)) {
                        TextView counttext = (TextView) layout.findViewById(IdRes.countTextNoIcon);
                        counttext.setTextColor(textcolor);
                    }
                } else {
                    // Theme couldn't be invoked
                    applyBannerStyle(theme, layout, lockscreen);
                }
            } else {
                // Not an external theme, so the name is resolved against the app's own themed
                // resources.
                applyBannerStyle(theme, layout, lockscreen);
            }
        }

        ImageView banner = (ImageView) layout.findViewById(IdRes.banner);

        // The percent setting is scaled to 0–255 with integer math. For example, 100 gives 255,
        // and 50 gives 12750 / 100, which truncates 127.5 to 127.
        int alpha = (AppSettings.getNotificationAlpha(context) * 255) / 100;

        // Skipped at full opacity, and when the banner has no background drawable, such as an
        // external theme lacking both background names.
        if (banner.getBackground() != null && alpha != 255) {
            banner.getBackground().setAlpha(alpha);
        }
    }
}
