/*
 * Formatting and small validation helpers for cinema listings: status badges, subtitle and info
 * lines, durations, relative post times, score colours, phone masking, filter-row building and
 * paging of episode ranges. All methods are static and keep no state. formatDuration and
 * formatDurationText share padTwoDigits, and formatPostTime feeds formatRelativeTime, which uses
 * startOfToday. The type codes 1, 2, 161 and 162 select matching branches in setStatusText,
 * buildSubtitleLine and buildCategorySets.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.dc.aikan.R;
import com.dc.aikan.base.BaseApplication;
import com.dc.aikan.model.CategoryEntity;
import com.dc.aikan.model.CategoryTip;
import com.dc.aikan.model.CategotySet;
import com.dc.aikan.model.CinemaEntity;
import com.dc.aikan.model.Selections;
import com.flyco.tablayout.listener.CustomTabEntity;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CinemaFormatter {
    public CinemaFormatter() {
    }

    /**
     * Lookaheads require at least one letter and one digit, and the character class allows 6 to 16
     * letters, digits or listed symbols. Empty or null input returns false before the regex runs.
     * Example: "abc123" matches, while "123456" fails the letter lookahead.
     */
    public static boolean isValidPassword(String password) {
        return TextUtils.isEmpty(password) ? false : RegexUtils.isMatch("(?=.*([a-zA-Z].*))(?=.*[0-9].*)[a-zA-Z0-9-*/+.~!@#$%^&*()]{6,16}$", password);
    }

    /**
     * Type 1 shows the score, types 2 and 162 show episode progress, and type 161 shows a total
     * count. Any other type leaves both the text and the colour untouched, because the switch has
     * no default.
     */
    public static void setStatusText(CinemaEntity cinema, TextView statusText) {
        switch(cinema.getType()) {
            case 1:
                statusText.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.home_text_rank));
                // A score of exactly 0 is shown as blank rather than as a number.
                if (cinema.getCinema_score() == 0.0D) {
                    statusText.setText("");
                } else {
                    statusText.setText(NumberUtils.format(cinema.getCinema_score(), 1));
                }
                break;
            case 2:
            case 162:
                statusText.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.white));
                // Example: max 30 with cur 30 gives the finished label with 30, and max 30 with
                // cur 12 gives the updating-to-12 label. Max 0, or cur above max, clears the text.
                if (cinema.getMax_episode() != 0 && cinema.getCur_episode() == cinema.getMax_episode()) {
                    statusText.setText("全" + cinema.getMax_episode() + "集");
                } else if (cinema.getMax_episode() != 0 && cinema.getCur_episode() < cinema.getMax_episode()) {
                    statusText.setText("更新至" + cinema.getCur_episode() + "集");
                } else {
                    statusText.setText("");
                }
                break;
            case 161:
                statusText.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.white));
                if (cinema.getMax_episode() != 0) {
                    statusText.setText("全" + cinema.getMax_episode() + "期");
                } else {
                    statusText.setText("");
                }
        }

    }

    /**
     * The context is ignored; only code 1 counts as success.
     */
    public static boolean isSuccessCode(Context context, int code) {
        return code == 1;
    }


    /**
     * Returns true, meaning stale, when either time is non-positive, when currentTime is not after
     * lastTime, or when more than three hours have passed. Exactly three hours is still fresh:
     * last 1,000 and current 10,801,000 gives false.
     */
    public static boolean isStale(long lastTime, long currentTime) {
        if (lastTime <= 0 || currentTime <= 0) {
            return true;
        }

        // 距上次的时间差
        long remainingTime = currentTime - lastTime;
        if (remainingTime <= 0) {
            return true;
        }

        // 3小时时间限制
        long THREE_HOURS_MILLIS = 3 * 60 * 60 * 1000;
        if (remainingTime > THREE_HOURS_MILLIS) {
            return true;
        }

        return false;
    }

    /**
     * Splits 1..size into tabs of 50. Example: size 120 gives 3 tabs (1-50, 51-100, 101-120), size
     * 100 gives exactly 2, and size 0 gives an empty list.
     */
    public static ArrayList<CustomTabEntity> buildSelectionRanges(int size) {
        int tabSize = 0;
        if (size % 50 == 0) {
            tabSize = size / 50;
        } else {
            tabSize = (size / 50) + 1;
        }

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < tabSize; i++) {
            // Math.min clamps the last tab's end to size, so a partial final tab never runs past
            // the total.
            Selections selections = new Selections(50 * i + 1, Math.min(50 * (i + 1), size));
            mTabEntities.add(selections);
        }
        return mTabEntities;
    }


    /**
     * Builds filter rows in this order: channel (only when hasCategory), card type, nation, cinema
     * type (only when hasCategory is false) and year. Each group that is present adds one
     * CategotySet. The list is returned only when exactly four rows were added; otherwise an empty
     * list comes back, so one null group in categoryTip empties the whole result. A null
     * categoryTip also returns an empty list.
     */
    public static List<CategotySet> buildCategorySets(CategoryTip categoryTip, String mCNation, String mCType, String mCYear, boolean isHot, boolean hasCategory) {
        List<CategotySet> mCategotySet = new ArrayList<>();

        if (categoryTip == null) {
            return mCategotySet;
        }

        // Top Tab
        if (hasCategory) {
            List<CategoryEntity> categoryTop = new ArrayList<>();
            // Channel ids 0, 1, 2, 161 and 162 reuse the type codes handled elsewhere in this
            // class; only the all-channels entry starts selected.
            categoryTop.add(new CategoryEntity("全部频道", String.valueOf(0), true));
            categoryTop.add(new CategoryEntity(BaseApplication.getContext().getResources().getString(R.string.text_movie), String.valueOf(1), false));
            categoryTop.add(new CategoryEntity(BaseApplication.getContext().getResources().getString(R.string.text_tv_play), String.valueOf(2), false));
            categoryTop.add(new CategoryEntity(BaseApplication.getContext().getResources().getString(R.string.text_variety), String.valueOf(161), false));
            categoryTop.add(new CategoryEntity(BaseApplication.getContext().getResources().getString(R.string.text_anime), String.valueOf(162), false));
            mCategotySet.add(new CategotySet(1, categoryTop));
        }

        // 卡片类型
        if (categoryTip.getCard_type() != null) {
            List<CategoryEntity> categoryCardTypeTop = new ArrayList<>();
            CategoryEntity item;
            // The first three card entries get the fixed ids "", "5" and "6". Later entries use
            // their own label as the id and start selected.
            for (int i = 0; i < categoryTip.getCard_type().size(); i++) {
                if (i == 0) {
                    item = new CategoryEntity(categoryTip.getCard_type().get(i), "", true);
                    categoryCardTypeTop.add(item);
                } else if (i == 1) {
                    item = new CategoryEntity(categoryTip.getCard_type().get(i), "5", false);
                    categoryCardTypeTop.add(item);
                } else if (i == 2) {
                    item = new CategoryEntity(categoryTip.getCard_type().get(i), "6", false);
                    categoryCardTypeTop.add(item);
                } else {
                    item = new CategoryEntity(categoryTip.getCard_type().get(i), categoryTip.getCard_type().get(i), true);
                    categoryCardTypeTop.add(item);
                }

                // When isHot is set, the selection is overwritten so that only index 1 ends up
                // selected.
                if (isHot) {
                    if (i == 1) {
                        categoryCardTypeTop.get(i).setSelected(true);
                    } else {
                        categoryCardTypeTop.get(i).setSelected(false);
                    }
                }
            }
            mCategotySet.add(new CategotySet(1, categoryCardTypeTop));
        }

        // 地区
        if (categoryTip.getCinema_nation() != null) {
            boolean nationsItem = false;
            List<CategoryEntity> categoryNationsTop = new ArrayList<>();

            // Index 0 is the all option with an empty id; every later entry is selected when it
            // equals mCNation, so duplicates of that value are all selected.
            for (int i = 0; i < categoryTip.getCinema_nation().size(); i++) {
                if (i == 0) {
                    CategoryEntity item = new CategoryEntity(categoryTip.getCinema_nation().get(i), "", false);
                    if (TextUtils.isEmpty(mCNation)) {
                        item.setSelected(true);
                    }
                    categoryNationsTop.add(item);
                } else {
                    boolean isSelected = categoryTip.getCinema_nation().get(i).equals(mCNation);
                    categoryNationsTop.add(new CategoryEntity(categoryTip.getCinema_nation().get(i), categoryTip.getCinema_nation().get(i), isSelected));
                    if (isSelected) {
                        nationsItem = true;
                    }
                }
            }
            // The all option ends up selected exactly when no later entry matched, which overrides
            // the empty-check above. The list must be non-empty, because get(0) on an empty list
            // throws IndexOutOfBoundsException.
            categoryNationsTop.get(0).setSelected(!nationsItem);
            mCategotySet.add(new CategotySet(1, categoryNationsTop));
        }

        // 类型
        if (!hasCategory) {
            if (categoryTip.getCinema_type() != null) {
                boolean nationsItem = false;
                List<CategoryEntity> categoryNationsTop = new ArrayList<>();

                // Follows the same pattern as the nation row, with later entries matched against
                // mCType.
                for (int i = 0; i < categoryTip.getCinema_type().size(); i++) {
                    if (i == 0) {
                        CategoryEntity item = new CategoryEntity(categoryTip.getCinema_type().get(i), "", false);
                        if (TextUtils.isEmpty(mCNation)) {
                            item.setSelected(true);
                        }
                        categoryNationsTop.add(item);
                    } else {
                        boolean isSelected = categoryTip.getCinema_type().get(i).equals(mCType);
                        categoryNationsTop.add(new CategoryEntity(categoryTip.getCinema_type().get(i), categoryTip.getCinema_type().get(i), isSelected));
                        if (isSelected) {
                            nationsItem = true;
                        }
                    }
                }
                // The final state of the all option depends only on whether a later entry matched
                // mCType.
                categoryNationsTop.get(0).setSelected(!nationsItem);
                mCategotySet.add(new CategotySet(1, categoryNationsTop));
            }
        }

        // 年代
        if (categoryTip.getCinema_year() != null) {
            boolean nationsItem = false;
            List<CategoryEntity> categoryNationsTop = new ArrayList<>();

            // Follows the same pattern again, with later entries matched against mCYear.
            for (int i = 0; i < categoryTip.getCinema_year().size(); i++) {
                if (i == 0) {
                    CategoryEntity item = new CategoryEntity(categoryTip.getCinema_year().get(i), "", false);
                    if (TextUtils.isEmpty(mCNation)) {
                        item.setSelected(true);
                    }
                    categoryNationsTop.add(item);
                } else {
                    boolean isSelected = categoryTip.getCinema_year().get(i).equals(mCYear);
                    categoryNationsTop.add(new CategoryEntity(categoryTip.getCinema_year().get(i), categoryTip.getCinema_year().get(i), isSelected));
                    if (isSelected) {
                        nationsItem = true;
                    }
                }
            }
            categoryNationsTop.get(0).setSelected(!nationsItem);
            mCategotySet.add(new CategotySet(1, categoryNationsTop));
        }

        // 四组齐全才返回，否则返回空列表
        if (mCategotySet.size() == 4) {
            return mCategotySet;
        } else {
            return new ArrayList<>();
        }
    }

    // 简介信息
    public static String buildSubtitleLine(CinemaEntity cinema) {
        // Parts are joined with " · ". Every typed branch begins with the separator, but the
        // default branch does not. Example for type 2, max 20, cur 8: separator,
        // updating-to-8-of-20 label, separator, formatted view count plus the plays suffix,
        // separator, intro string.
        String interval = " · ";
        String plays = "";
        String update = "";
        String resolution = "";

        plays = CountFormatter.formatCount(String.valueOf(cinema.getViews()));
        plays = plays + "次播放";

        resolution = StringUtils.getString(R.string.text_intro);

        String line = "";
        switch (cinema.getType()) {
            case 1:
                line = interval + plays + interval + resolution;
                break;
            case 2:
            case 162:
                if (cinema.getMax_episode() != 0 && cinema.getCur_episode() == cinema.getMax_episode()) {
                    update = "全" + cinema.getMax_episode() + "集";
                } else if (cinema.getMax_episode() != 0 && cinema.getCur_episode() < cinema.getMax_episode()) {
                    update = "更新至" + cinema.getCur_episode() + "集 " + "全" + cinema.getMax_episode() + "集";
                }
                // When neither episode condition holds, update stays empty and the line contains
                // two adjacent separators.
                line = interval + update + interval + plays + interval + resolution;
                break;
            case 161:
                if (cinema.getMax_episode() != 0 && cinema.getCur_episode() == cinema.getMax_episode()) {
                    update = "全" + cinema.getMax_episode() + "集";
                } else if (cinema.getMax_episode() != 0 && cinema.getCur_episode() < cinema.getMax_episode()) {
                    update = "更新至" + cinema.getCur_episode() + "集" + " 全" + cinema.getMax_episode() + "集";
                }
                line = interval + update + interval + plays + interval + resolution;
                break;
            default:
                line = plays + interval + resolution;
                break;
        }

        return line;
    }

    /**
     * Under a minute gives "00:ss", under an hour "mm:ss" and under a day "hh:mm:ss". A day or
     * more prefixes the day count and the day character. Examples: 3725 gives 01:02:05, and 90061
     * gives 01, the day character, then 01:01:01.
     */
    public static String formatDuration(long seconds) {
        String formattedTime = "";
        if (seconds < 60) {
            formattedTime = padTwoDigits(0) + ":"
                    + padTwoDigits(seconds);
        } else if (seconds < 60 * 60) {
            formattedTime = padTwoDigits(seconds / 60) + ":"
                    + padTwoDigits(seconds % 60);
        } else if (seconds < 24 * 60 * 60) {
            formattedTime = padTwoDigits(seconds / 60 / 60) + ":"
                    + padTwoDigits((seconds / 60) % 60) + ":"
                    + padTwoDigits(seconds % 60);
        } else if (seconds >= 24 * 60 * 60) {
            formattedTime = padTwoDigits((seconds / 60 / 60) / 24) + "天"
                    + padTwoDigits((seconds / 60 / 60) % 24) + ":"
                    + padTwoDigits((seconds / 60) % 60) + ":"
                    + padTwoDigits(seconds % 60);
        } else {
            formattedTime = "--";
        }
        return formattedTime;
    }

    /**
     * String variant of formatDuration. Empty, null or unparsable input falls back to 0 and yields
     * "00:00"; any other input uses the same buckets.
     */
    public static String formatDurationText(String seconds) {
        long second = 0;
        if (!TextUtils.isEmpty(seconds)) {
            try {
                second = Long.parseLong(seconds);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String formattedTime = "";
        if (second < 60) {
            formattedTime = padTwoDigits(0) + ":"
                    + padTwoDigits(second);
        } else if (second < 60 * 60) {
            formattedTime = padTwoDigits(second / 60) + ":"
                    + padTwoDigits(second % 60);
        } else if (second < 24 * 60 * 60) {
            formattedTime = padTwoDigits(second / 60 / 60) + ":"
                    + padTwoDigits((second / 60) % 60) + ":"
                    + padTwoDigits(second % 60);
        } else if (second >= 24 * 60 * 60) {
            formattedTime = padTwoDigits((second / 60 / 60) / 24) + "天"
                    + padTwoDigits((second / 60 / 60) % 24) + ":"
                    + padTwoDigits((second / 60) % 60) + ":"
                    + padTwoDigits(second % 60);
        } else {
            formattedTime = "--";
        }
        return formattedTime;
    }

    /**
     * Adds a leading zero only when the decimal form is one character long. So 7 gives "07", 123
     * stays "123" and -5 stays "-5".
     */
    public static String padTwoDigits(long number) {
        String str = "";
        if (String.valueOf(number).length() < 2) {
            str = "0" + number;
        } else {
            str = number + "";
        }
        return str;
    }

    /**
     * Each non-empty field is appended after a separator, so the result starts with " · " when any
     * field is present and is empty when all three are empty. Commas in the type list become
     * spaces.
     */
    public static String buildInfoLine(CinemaEntity cinemaEntity) {
        String mMainInfo = "";
        String interval = " · ";

        String mYear = cinemaEntity.getCinema_year();
        String mType = cinemaEntity.getCinema_type();
        String mAddress = cinemaEntity.getCinema_nation();

        if (!TextUtils.isEmpty(mYear)) {
            mMainInfo = mMainInfo + interval + mYear;
        }

        if (!TextUtils.isEmpty(mType)) {
            mType = mType.replaceAll(",", " ");
            mMainInfo = mMainInfo + interval + mType;
        }


        if (!TextUtils.isEmpty(mAddress)) {
            mMainInfo = mMainInfo + interval + mAddress;
        }

        return mMainInfo;
    }

    /**
     * Uses three colour tiers: 8.0 and above, 5.0 up to below 8.0, and everything lower. The text
     * is the score to one decimal place followed by the points character.
     */
    public static void setScoreText(double score, TextView scoreText) {
        if (score >= 8.0) {
            scoreText.setTextColor(Color.parseColor("#FC0600"));
        } else if (score >= 5.0) {
            scoreText.setTextColor(Color.parseColor("#F65D44"));
        } else {
            scoreText.setTextColor(Color.parseColor("#848593"));
        }
        scoreText.setText(NumberUtils.format(score, 1) + "分");
    }

    /**
     * Only strings longer than eight characters are masked: the first three and last four are
     * kept, with four asterisks between them. An 11-digit number therefore keeps 7 visible
     * characters. Shorter, empty or null input is returned unchanged.
     */
    public static String maskPhone(String str) {
        if (!TextUtils.isEmpty(str) && str.length() > 8) {
            return str.substring(0, 3) + "****" + str.substring(str.length() - 4);
        } else {
            return str;
        }
    }

    public static boolean isVideoFile(String file) {
        // True when the name ends with one of the listed extensions. The check is case-sensitive,
        // so ".MP4" gives false, and a null argument throws.
        return !file.endsWith(".mpeg") && !file.endsWith(".mpg") && !file.endsWith(".mp4") && !file.endsWith(".m4v") && !file.endsWith(".3gp") && !file.endsWith(".3gpp") && !file.endsWith(".3g2") && !file.endsWith(".3gpp2") && !file.endsWith(".mkv") && !file.endsWith(".webm") && !file.endsWith(".avi") && !file.endsWith(".ts") && !file.endsWith(".mov") ? false : true;
    }


    /**
     * Empty or null input gives an empty string; any other text is parsed by TimeUtils into
     * milliseconds and then formatted as a relative time.
     */
    public static String formatPostTime(String timeCreate) {
        return TextUtils.isEmpty(timeCreate) ? "" : formatRelativeTime(TimeUtils.string2Millis(timeCreate));
    }


    /**
     * 格式化成相对时间
     *
     * @param time 时间
     */
    public static String formatRelativeTime(long time) {
        // Future times fall back to the full %tc date form. After that the checks run in order:
        // under 1 s, seconds, minutes, a time today, a time yesterday, and otherwise month-day.
        // Example: 150,000 ms ago becomes 2 minutes through integer division.
        long t = time;
        long now = System.currentTimeMillis();
        long ago = now - t;
        if (ago < 0) {
            return String.format("%tc", t);
        }

        if (ago < 1 * 1000) {
            return "刚刚";
        }

        if (ago < 60 * 1000) {
            return String.format(Locale.getDefault(), "%d秒前", ago / 1000);
        }

        if (ago < 3600 * 1000) {
            return String.format(Locale.getDefault(), "%d分钟前", ago / (60 * 1000));
        }

        long start = startOfToday();
        if (t >= start) {
            // 如果在今天
            // 本例中，显示如 "今天10:10"
            return String.format("今天%tR", t);
        }

        // Yesterday means the 86,400,000 ms before the start of today.
        if (t >= start - 86400 * 1000) {
            // 如果在昨天
            // 本例中，显示如 "昨天10:10"
            return String.format("昨天%tR", t);
        }

        return TimeUtils.millis2String(time, TimeUtils.getSafeDateFormat("MM-dd"));
    }

    /**
     * Returns midnight of the current day in the default time zone, taken from the current
     * calendar with hour, minute, second and millisecond set to zero.
     */
    public static long startOfToday() {
        Calendar d = Calendar.getInstance();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }
}
