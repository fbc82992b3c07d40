/*
 * String constants that identify external payment, banking, card, membership and
 * carrier-authentication apps. Most values use the dotted reverse-domain form of an Android
 * application id, while a few are single words with no dot. Android requires at least one dot in a
 * package name, so those single words can never match an installed package. No two constants share
 * a value, so looking up a constant by its value is unambiguous. The class holds data only, and
 * how each value is matched is decided by its callers.
 */
package com.cyvolor.feelway.mfeelway.common;

/**
 * Has only static final fields and no private constructor, so new PaymentScheme() compiles but
 * yields an object with nothing in it.
 */
public class PaymentScheme {
    /**
     * A dotless value. Its neighbour with the PACKAGE_ prefix holds a separate dotted id, so
     * changing one does not change the other.
     */
    public static final String ISP = "ispmobile";
    public static final String PACKAGE_ISP = "kvp.jjy.MispAndroid320";
    public static final String SAMSUNG_MONIMO = "net.ib.android.smcard";

    /**
     * The same layout as above: a dotless value and then a PACKAGE_ constant holding a dotted id.
     */
    public static final String BANKPAY = "kftc-bankpay";
    public static final String PACKAGE_BANKPAY = "com.kftc.bankpay.android";

    public static final String KB_APPCARD = "kb-acp";
    public static final String KB_CARD = "com.kbcard.cxh.appcard";
    public static final String KB_STAR_BANK = "com.kbstar.kbbank";
    public static final String KB_LIVE = "com.kbstar.liivbank";
    public static final String KB_REBOOT = "com.kbstar.reboot";

    public static final String KAKAO_PAY = "com.kakao.talk";
    public static final String KAKAO_BANK = "com.kakaobank.channel";
    public static final String TOSS_PAY = "viva.republica.toss";

    public static final String SSG_PAY = "com.ssg.serviceapp.android.egiftcertificate";

    public static final String LPOINT = "com.lottemembers.android";
    public static final String PAYCO_PAY = "com.nhnent.payapp";

    public static final String LGU = "com.lguplus.smartotp";
    public static final String PAY_NOW = "com.lguplus.paynow";

    public static final String SHINHAN_BANK = "com.shinhan.sbanking";
    public static final String SHINHAN_CARD = "com.shinhancard.smartshinhan";
    public static final String SHINHAN_SOL = "com.shinhan.smartcaremgr";

    public static final String SHINHAN_PAY = "com.shcard.smartpay";
    public static final String CHAI_PAY = "finance.chai.app";

    public static final String HYUNDAI_CARD = "com.hyundaicard.appcard";
    public static final String HYUNDAI_APP_FREE = "com.lumensoft.touchenappfree";
    public static final String HYUNDAI_APPCARD = "hdcardappcardansimclick";
    public static final String NAVER_PAY = "com.nhn.android.search";

    public static final String K_BANK = "com.kbankwith.smartbank";
    public static final String KN_BANK = "com.knb.psb";
    public static final String MG_BANK = "kr.co.kfcc.mobilebank";
    public static final String HANA_ROCOMO = "com.hanaskcard.rocomo.potal";
    public static final String HANA_CARD = "com.hanaskcard.paycla";
    public static final String HANA_MEMBERS = "kr.co.hanamembers.hmscustomer";
    public static final String SKT = "com.sktelecom.tauth";
    public static final String KT = "com.kt.ktauth";
    public static final String LG_PAY = "com.lge.lgpay";

    public static final String NFC_T_MONEY = "com.tmoney.nfc_pay";
    public static final String INAPP_T_MONEY = "com.tmoney.inapp";
    public static final String UPLUS_PAY = "kr.co.uplus.ecredit";
    public static final String MOBIPAY = "cloudpay";

    public static final String CITI_CARD = "kr.co.citibank.citimobile";
    public static final String VC_CITI = "com.ilk.visa3d";

    public static final String LOTTE_APPCARD = "lotteappcard";
    /**
     * The mixed case here is significant because Android package names are case-sensitive, so any
     * matching must not lowercase either side.
     */
    public static final String LOTTE_CARD = "com.lcacApp";

    public static final String NH_APPCARD = "nhappcardansimclick";
    public static final String NH_CARD = "nh.smart.mobilecard";
    public static final String NH_CASH_CARD = "com.nh.cashcardapp";
    public static final String NH_ONEPAY = "nh.smart.nhallonepay";

    public static final String SAMSUNG_CARD = "kr.co.samsungcard.mpocket";
    public static final String SAMSUNG_APPCARD = "mpocket.online.ansimclick";
    public static final String SAMSUNG_PAY = "com.samsung.android.spay";
    /**
     * This value begins with the whole value on the line above it, so a startsWith or contains
     * test for that value also matches this one. Only equals tells the two apart.
     */
    public static final String SAMSUNG_PAY_LITE = "com.samsung.android.spaylite";

    public static final String SMILE_PAY = "com.mysmilepay.app";

    public static final String VC_KB = "net.nshc.droidxantivirus";
    public static final String VC_SAMSUNG = "kr.co.shiftworks.vguardweb";
    public static final String VC_NH_HYUNDAI = "com.ahnlab.v3mobileplus";
    /**
     * Also mixed case, so the same case-sensitive matching applies.
     */
    public static final String VC_SHINHAN = "com.TouchEn.mVaccine.webs";


    public static final String WOORI_BANK = "com.wooribank.smart.npib";
    public static final String WOORI_CARD = "com.wooricard.smartapp";
    public static final String WOORI_PAY = "com.wooricard.wpay";

    /**
     * Dotted with only two segments, which still fits the package-name format, so its shape alone
     * cannot set it apart from the other ids.
     */
    public static final String UPLUS_MEMBERSHIP= "uplus.membership";
}
