/*
 * Turns a banner's component type and its progress data (processList, currentProcess,
 * timePointList from BannerInfo1) into View visibility constants and label text for a row of
 * progress slots numbered 2 to 4. Lists longer than five entries use a condensed layout: a slot
 * shows either a fixed entry, the entry at currentProcess, or the dotted filler "\t·\t·\t·\t".
 * Lists of five or fewer show entries at fixed positions. The methods keep no state of their own
 * and can be called in any order. onClick is the only one with side effects: it writes
 * OpenUrlUtil's static fields before opening the path.
 */
package com.midanor.dtview.utils;

import android.text.TextUtils;
import android.view.View;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtview.bean.BannerInfo1;

/**
 * description: Banner解析主体
 */
public class Presenter {
    public Presenter() {
    }

    /**
     * Returns VISIBLE only on an exact match with "text"; TextUtils.equals is null-safe, so a null
     * component yields GONE.
     */
    public int handleText(String component) {
        if (TextUtils.equals(component, "text")) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    /**
     * Same exact-match rule as handleText, keyed on "image-text"; handleProcess below keys on
     * "process".
     */
    public int handleImageText(String component) {
        if (TextUtils.equals(component, "image-text")) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    public int handleProcess(String component) {
        if (TextUtils.equals(component, "process")) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    /**
     * Both static fields must be assigned before openUrl runs, because they are shared state read
     * outside this call; name fills both mName and mTitle, and view supplies only its Context.
     */
    public void onClick(View view, String name, String path, boolean friendUrl) {
        OpenUrlUtil.mName = name;
        OpenUrlUtil.mTitle = name;
        OpenUrlUtil.openUrl(view.getContext(), path, friendUrl);
    }


    /**
     * GONE only in condensed mode when the current step is second to last, e.g. size 6 with
     * currentProcess 4; an empty list still yields VISIBLE. bannerInfo1 itself must be non-null in
     * every method here.
     */
    public int handleLine3(BannerInfo1 bannerInfo1) {
        if (bannerInfo1.getProcessList() == null) return View.GONE;
        if (bannerInfo1.getProcessList().size() > 5) {
            //如果BannerInfo1.getProcessList().size()大于5 当进度处于倒数第二位时不显示line3
            if (bannerInfo1.getCurrentProcess() == bannerInfo1.getProcessList().size() - 2) {
                return View.GONE;
            }
            return View.VISIBLE;
        }
        return View.VISIBLE;
    }

    /**
     * Size 7 with currentProcess 2 returns entry 1, while currentProcess 4 returns the dotted
     * filler; sizes 0 to 2 return "".
     */
    public String handleTVInfo2(BannerInfo1 bannerInfo1) {
        if (bannerInfo1.getProcessList() == null) return "";
        if (bannerInfo1.getProcessList().size() > 5) {
            //如果BannerInfo1.getProcessList().size()大于5 当进度处于第二或第三位时显示第二个进度节点
            if (bannerInfo1.getCurrentProcess() == 1 || bannerInfo1.getCurrentProcess() == 2) {
                return bannerInfo1.getProcessList().get(1);
            }
            return "\t·\t·\t·\t";
        }
        if (bannerInfo1.getProcessList().size() > 2) {
            //没有大于5 直接展示第二个进度节点
            return bannerInfo1.getProcessList().get(1);
        }
        //如果不大于2 不处理
        return "";
    }

    /**
     * INVISIBLE keeps the slot's space while hiding the time, so the row stays aligned; GONE is
     * used only when the list is null or has two or fewer entries.
     */
    public int handleTVTime2Visible(BannerInfo1 bannerInfo1) {
        if (bannerInfo1.getProcessList() == null) return View.GONE;
        if (bannerInfo1.getProcessList().size() > 5) {
            //如果BannerInfo1.getProcessList().size()大于5 当进度处于第二或第三位时显示第二个进度节点
            if (bannerInfo1.getCurrentProcess() == 1 || bannerInfo1.getCurrentProcess() == 2) {
                return View.VISIBLE;
            }
            return View.INVISIBLE;
        }
        if (bannerInfo1.getProcessList().size() > 2) {
            //没有大于5 直接展示第二个进度节点
            if (bannerInfo1.getCurrentProcess() >= 1) {
                return View.VISIBLE;
            }
            return View.INVISIBLE;
        }
        //如果不大于2 不处理
        return View.GONE;
    }

    public String handleTVTime2(BannerInfo1 bannerInfo1) {
        if (bannerInfo1.getProcessList() == null) return "";
        if (bannerInfo1.getProcessList().size() > 5) {
            // Size 7 with currentProcess 1 and three time points returns time 1; with a single
            // time point it falls through to the currentProcess lookup below.
            if ((bannerInfo1.getCurrentProcess() == 1 || bannerInfo1.getCurrentProcess() == 2) && bannerInfo1.getTimePointList() != null && bannerInfo1.getTimePointList().size() > 1) {
                return bannerInfo1.getTimePointList().get(1);
            }
            // Returns the time at currentProcess when timePointList has an entry there, else an
            // empty string.
            if (bannerInfo1.getTimePointList() != null && bannerInfo1.getTimePointList().size() > bannerInfo1.getCurrentProcess()) {
                return bannerInfo1.getTimePointList().get(bannerInfo1.getCurrentProcess());
            }
            return "";
        }
        // For sizes 3 to 5, time 1 appears once progress has reached index 1 and at least two time
        // points exist.
        if (bannerInfo1.getProcessList().size() > 2 && bannerInfo1.getCurrentProcess() >= 1) {
            if (bannerInfo1.getTimePointList() != null && bannerInfo1.getTimePointList().size() > 1) {
                return bannerInfo1.getTimePointList().get(1);
            }
        }
        return "";
    }


    /**
     * For size 7, currentProcess 0 or 6 hides the slot and 1 to 5 show it; sizes 4 and 5 always
     * show it, and 3 or fewer hide it.
     */
    public int handleImageView3(BannerInfo1 bannerInfo1) {
        if (bannerInfo1.getProcessList() == null) return View.GONE;
        if (bannerInfo1.getProcessList().size() > 5) {
            //如果进度的长度大于5 当第1位和最后一位暂不显示
            if (bannerInfo1.getCurrentProcess() == 0 || bannerInfo1.getCurrentProcess() == bannerInfo1.getProcessList().size() - 1) {
                return View.GONE;
            }
            return View.VISIBLE;
        }
        if (bannerInfo1.getProcessList().size() > 3) {
            return View.VISIBLE;
        }
        return View.GONE;
    }


    public String handleTVInfo3(BannerInfo1 bannerInfo1) {
        if (bannerInfo1.getProcessList() == null) return "";
        if (bannerInfo1.getProcessList().size() > 5) {
            if (bannerInfo1.getCurrentProcess() == 1) {
                return "\t·\t·\t·\t";
            }
            // currentProcess must be a valid index into processList here, since it is passed
            // straight to get; for size 7 and currentProcess 3 this returns entry 3.
            return bannerInfo1.getProcessList().get(bannerInfo1.getCurrentProcess());
        }
        if (bannerInfo1.getProcessList().size() > 3) {
            //当不大于5 直接显示第三个元素
            return bannerInfo1.getProcessList().get(2);
        }
        //其余不处理
        return "";
    }

    public String handleTVTime3(BannerInfo1 bannerInfo1) {
        if (bannerInfo1.getProcessList() == null) return "";
        if (bannerInfo1.getProcessList().size() > 5) {
            // Also returns an empty string unless timePointList has an entry at currentProcess.
            if (bannerInfo1.getTimePointList() != null && bannerInfo1.getTimePointList().size() > bannerInfo1.getCurrentProcess()) {
                return bannerInfo1.getTimePointList().get(bannerInfo1.getCurrentProcess());
            }
            return "";
        }
        // For sizes 4 and 5, time 2 shows only once currentProcess is at least 2 and at least
        // three time points exist.
        if (bannerInfo1.getProcessList().size() > 3) {
            if (bannerInfo1.getCurrentProcess() >= 2) {
                //当不大于5 直接显示第三个元素
                if (bannerInfo1.getTimePointList() != null && bannerInfo1.getTimePointList().size() > 2) {
                    return bannerInfo1.getTimePointList().get(2);
                }
            }
        }
        return "";
    }

    /**
     * For size 7: currentProcess 1 gives INVISIBLE, 2 to 5 give VISIBLE, and 0 or 6 give GONE;
     * this matches handleTVInfo3, which shows filler at index 1.
     */
    public int handleTVTime3Visible(BannerInfo1 bannerInfo1) {
        if (bannerInfo1.getProcessList() == null) return View.GONE;
        if (bannerInfo1.getProcessList().size() > 5) {
            if (bannerInfo1.getCurrentProcess() == 1) {
                return View.INVISIBLE;
            }
            if (bannerInfo1.getCurrentProcess() > 1 && bannerInfo1.getCurrentProcess() < bannerInfo1.getProcessList().size() - 1) {
                return View.VISIBLE;
            }
            return View.GONE;
        }
        if (bannerInfo1.getProcessList().size() > 3) {
            //当不大于5 直接显示第三个元素
            if (bannerInfo1.getCurrentProcess() >= 2) {
                return View.VISIBLE;
            }
            return View.INVISIBLE;
        }
        //其余不处理
        return View.GONE;
    }

    /**
     * In condensed mode the window is currentProcess 2 to size-3, e.g. 2 to 4 for size 7;
     * otherwise only exactly five entries show this slot.
     */
    public int handleImageView4(BannerInfo1 bannerInfo1) {
        if (bannerInfo1.getProcessList() == null) return View.GONE;
        if (bannerInfo1.getProcessList().size() > 5) {
            //大于5 当前进度>1 且<size()-2才显示
            if (bannerInfo1.getCurrentProcess() > 1 && bannerInfo1.getCurrentProcess() < bannerInfo1.getProcessList().size() - 2) {
                return View.VISIBLE;
            }
            return View.GONE;
        }
        if (bannerInfo1.getProcessList().size() > 4) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    public String handleTVInfo4(BannerInfo1 bannerInfo1) {
        if (bannerInfo1.getProcessList() == null) return "";
        if (bannerInfo1.getProcessList().size() > 5) {
            // Condensed mode always fills slot 4 with the dotted filler; five entries show entry
            // 3, and fewer give "".
            return "\t·\t·\t·\t";
        }
        if (bannerInfo1.getProcessList().size() > 4) {
            return bannerInfo1.getProcessList().get(3);
        }
        return "";
    }

    /**
     * Returns a visibility constant, not text; for five entries, time 4 appears once
     * currentProcess reaches 3, and in condensed mode the slot only reserves space or is removed.
     */
    public int handleTVTime4(BannerInfo1 bannerInfo1) {
        if (bannerInfo1.getProcessList() == null) return View.GONE;
        if (bannerInfo1.getProcessList().size() > 5) {
            //大于5 当前进度>1 且<size()-2时占位不显示 否则隐藏
            if (bannerInfo1.getCurrentProcess() > 1 && bannerInfo1.getCurrentProcess() < bannerInfo1.getProcessList().size() - 2) {
                return View.INVISIBLE;
            }
            return View.GONE;
        }
        if (bannerInfo1.getProcessList().size() > 4) {
            if (bannerInfo1.getCurrentProcess() >= 3) {
                return View.VISIBLE;
            }
            return View.INVISIBLE;
        }
        return View.GONE;
    }

}
