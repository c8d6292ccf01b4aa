/*
 * Holds process-wide video settings and state as public static fields, plus three getters that
 * turn encoded image strings into Bitmaps for the normal, pressed and disabled appearances. Every
 * member is static, so a change made by any caller is seen by all readers, and this class itself
 * never writes the fields after they are initialised. Each getter checks its matching image-data
 * field with TextUtil.isEmpty, decodes either that string or an embedded fallback through
 * ImageUtil.fromBase64, and returns null if the decode throws.
 */
package net.lorravik.tools.video;

import android.graphics.Bitmap;
import android.view.View;

import net.lorravik.tools.common.base.image.ImageUtil;
import net.lorravik.tools.common.base.text.TextUtil;

public class VideoConfig {
    /**
     * Shared click handler that starts null and is never assigned here, so readers must handle
     * null until some caller sets it.
     */
    public static View.OnClickListener clickListener;
    /**
     * Starts as an empty string rather than null, so it can be tested for emptiness without a null
     * check unless a caller later sets it to null.
     */
    public static String videoUrl = "";

    /**
     * Action names for the click, web-JS and show events; they are non-final statics and can be
     * reassigned at runtime, so compare against the field rather than a copied literal.
     */
    public static String clickAction = "video_click";

    public static String webJsAction = "video_webJs";

    public static String showAction = "video_show";

    /**
     * Mode codes; the four initial values 1, 2, 3 and 11 are distinct, so a mode can be identified
     * by plain int equality.
     */
    public static int modeDefault = 1;

    public static int modeWebJs = 2;

    public static int modeAlt = 3;

    public static int modeRetry = 11;

    /**
     * Playback flags start with sound on, autoplay on, looping on and the view visible; any caller
     * may flip them for everyone.
     */
    public static boolean isMuted = false;

    public static boolean isAutoPlay = true;

    public static boolean isLoop = true;

    public static boolean isVisible = true;

    /**
     * Retry limit, initialised to 1.
     */
    public static int maxRetries = 1;

    /**
     * Format pattern with exactly one %s placeholder; String.format throws
     * MissingFormatArgumentException if given no argument for it, and ignores any extra arguments.
     */
    public static String installHintFormat = "亲！您下载的《%s》还没安装哦! 点击安装";

    /**
     * Mutable playback status shared by all readers, starting with an empty error string, progress
     * 0, and both playing and paused false; this class only initialises these fields.
     */
    public static String lastError = "";
    public static int progress = 0;
    public static boolean isPlaying = false;
    public static boolean isPaused = false;

    /**
     * Encoded image overrides, null by default, so each getter below falls back to its embedded
     * image until a caller assigns one of these fields.
     */
    public static String normalImageData = null;
    public static String pressedImageData = null;
    public static String disabledImageData = null;

    // Uses the configured image data, or the built-in image when none is set.
    public static Bitmap getNormalBitmap() {
        // Starting at null gives the method a defined result when the try block exits through an
        // exception before any assignment.
        Bitmap bitmap = null;
        // Any exception from the emptiness check or the decode is caught and discarded, so callers
        // get null instead of an exception and must null-check the result.
        try {
            if (!TextUtil.isEmpty(normalImageData)) {
                bitmap = ImageUtil.fromBase64(normalImageData);
            } else {
                // The embedded fallback is decoded again on every call, because nothing in this
                // method caches the resulting Bitmap.
                bitmap = ImageUtil.fromBase64("iVBORw0KGgoAAAANSUhEUgAAAEAAAABABAMAAABYR2ztAAAALVBMVEUAAAD///////////////////////////////////////////////////////+hSKubAAAADnRSTlMAEPDQMGGgsJDAUIBAIOmy9KYAAAGxSURBVEjHhZbPSgJxEMe/0q6FQWxZUMfCUwfJousiS9B16wGka4ekoLPQC3jsKNFzhC8QeOwokqhJOc+Qus7O7+f+mQ/o/naZ33f8zczOCJPPe5rz+oF0Dlq0YnKDFL6qFPP9gATXZPGMNQ5pjRdYlFhfvLzBpE0JfmBQphRqiCn4aQZDL1NAJEQgV2KDMjizj5B5kBJlEsViL9vgmD3k+nAohzqAzTyDRwB9SnLCixmAJt+cSyaveDUGCpzoyT6vqIIGm3pwxV3AT+vY5qchNmWb4/MKgWzbIdlX5oUTexugRyJR8FcCt8T8oUumRHRxKeYXLbkZLSUqQEOeTdAhIUQx+hKmIDIl0Fx8yIANWGIrxBFlG4ySFQqyJRIljkSZtvMMph5QzDO4g+OhkW0wBoIKXNugYwm41Xmk302ndqgX8qfLXEqou+YZ3egSmMnqWYHmnEm6rYIp8k+RYA3MkkOTD1NoxSUnh6rJvifpCKGU/XDXl84hZW9k/4JiLo3QoU85zNSXV339tQaitiC1iWltUG2kaivWmrk6DrSBoo4kfajpY1EfrPpo1oe7+vfgHyo/ZbXODma9AAAAAElFTkSuQmCC");
            }
        } catch (Exception unused) {
        }
        // A null result means the decode threw; if the configured data fails to decode, the
        // embedded fallback is not tried in its place.
        return bitmap;
    }

    /**
     * Same contract as getNormalBitmap but with the branches written the other way round: the
     * empty test selects the embedded image first, and pressedImageData is decoded otherwise.
     */
    public static Bitmap getPressedBitmap() {
        Bitmap bitmap = null;
        try {
            // For example, while pressedImageData is still null this branch decodes the embedded
            // image; once a caller assigns an encoded string, the else branch decodes that string
            // instead.
            if (TextUtil.isEmpty(pressedImageData)) {
                bitmap = ImageUtil.fromBase64("iVBORw0KGgoAAAANSUhEUgAAAQ4AAAB1CAMAAACI/f8hAAAANlBMVEUAAAAzM0AzM0AzM0AzM0AzM0AzM0AzM0AzM0AzM0AzM0AzM0AzM0AzM0AzM0AzM0AzM0AzM0BMozkAAAAAEXRSTlMAvz+A7x/gWZ75cBCLrzDQzmlj2iwAAAgWSURBVHja7JvrcqsgEIAXXG4rKvv+L3t62ujWYASVdDpJv3+d2Ez42BtkAn/88ccz0UTwxwcmJuQvgh00vDXe8pqQ3taIUYE3CB7eEcWPCMrAmxED7/FeQozlb7x7ykRegR9wBjp4DxIvWEVzWpBPd1LSO2SMCYsLn603psBCeP3hzM3rVfrBAym8T4BQTeuIVgLkpSuIl02vHdEUvCz+QM/wsxB81YT5sjGAUCfkNRPm00bQJ2bXAV6PTxsJhAMRYl8uYYg/iGePeuHFfLjTXdPY1ysg+kqLcCiRdQrDzL+pT5nAbK/WHd/iboXgGtxiHrLM6fqVQDpdtq4swnVFHb03B3fHw0XodIAZvJAq/cCsSzoiY3dodzxcxiRpuD+WKoTMPBV0jPzBNNaXUQ8toHCm4TqxMcExzM1kt69jkqcqQPbtLhXLPnq9BkUH6R3GrdC4Me7p6BbbuipWPTQjln1oPkVeZQdemHZ0jCy4ilhV0BCNwfyQDmKhe6xDHRpqgoVWDCFFABXMk3XsLDTXQXykUquQgoJGWGa2jtD8jA6D2auZjuyZ8jhpoKUPxrjbb0clWF5AVSBCRscCbetQLIxVx3MFbZC3tA6q6L/p0HCCKUsX0ZHXl9KY8JSzuao/G0deiHCGkQW1oaPH6qEm8RceGuNls6sXY3s4RceCy3UMLIxV3y4FEBrGBx4LdX2hWs1gf6/DVadKYAmO1ui6BXbXUiXvU8Odjh5rwy/xjQRPQDS3TpWcyIJZ6yAWdJVTAqGtDnUgVaIuYSq60zTeJwthXfil535DwhXFg/gIXXlru63OMlSFH2bOflqHwRY6pJMpsz2GOawoZChNpTVzxIZS92mmo0dG2jzCzQEyQI0OhPY4nPtbq1Qpt0mnzN59h576um4Nrekj23mtu8/hVR293kaG0OIlkkBisCXafr5nLCbLwCvKQ0XX8lycY59QS81we0tVykTHv0yHCa1nUuOXD24LOnr8bTqWDbKmlQwZ/7Aw7g7863SADrMQB1dxanVwLNQlzQ10jGoBpXwq+SD4/XLJqplYbv0hRQOnMZ1dL03vj/+9baFD6GXRd41W/n2ACjTyQkA1EEEVRBTVcPPss2CM+2emyBnqAVONDpKH7nSAiDe1nfEeRLRqC4v/uamLGmBThwdIuztu+ABFHdmaRUdmqgbjLdeDVkXabZp0u0qx8IhxaqgjywjRkeVRLTTYwDsExKQGcjWFUYMpZithQx1+53Jw9eIxNEV1TyQiDQV4xVwbXPGr5qmJDvMtAHIdevXnj7BKtgkg1RyWCXnkBf2Aitzv5JFMx/Fi2vpXYhEgVN05mn/tne2yoyAMhgMEQ8WP5v5vdmctZ0JPtEW0zE7X98dptXNqeQxvogVKcEqilfa++Z5lgDYaORMBlR78FByUpbQ1HHI9gNBGjjNFSbNNcMi5sBpHhZmei2OWvtIAhzZSjWNqZ6Yax5CilxrhkGP3GzhgbmamGoeFTvJKOQ63ofAOhxhp3MJBrcxU40CAHTMYeIdcmZFqHLmZRqhRPY6QnMs3wmEkLNdw7DZTOjfRklyvNMChjPTdULkZ3qjzZ5ZhmKoe2wjHIEb6AgfMO4b/nFmkB7lL2sRKlSsoHMph3uh2h6PK8sokp6pBolXNVDg0to+PsbVZB54lOBrgMNIJXuMYis3UHy5eeznWJKeqAQ6vLHILh99hpnzz5yQWjFKCtcChz7nGoePofazfzrEORxIcDXCo8krjqDHT7ti0L5IPheIcDXDoJmoc2kw5Fljh/YS+MgRJK0dwFNUduprQODYqlJK6IRye49hNqRJrhWMaOmn3axzyMWeKRZkyHL1goe7x0ARHEgWUQyocKog756FAppqH+NnYp9KjBQ5RpBGhBAdhmHYFPEGFhueuwv5jOBrOow21PBIERtt900oNWHm3aP6hMaaRiN8hKwm8wkeNJV70NQtFjTU8KMEAf0s++jVC3t2iCZkxeBlH9C+srXCSvAwVK6cxUp5dBvgi9TsXAvOB4s+AmW/rKnIRvCtbJhhf11We73mihfeS1eW+LKvo+WA87h5Edd+b2IMEpQXHuR4pXF5ftjFm+d2kF/I3tPkzyyIHnKtiLUq+9cVxsbMAEwgCpgQHB3H9VRwYT8OheTBuAyFhUWscnnlOPRTjo7XuIbOFg63USGs42DzjCC7Jgv2rOc1hqF3U9xY8aPV3YXZgWUrHTI+H/vFg5YUNHEZavoqD3RMOqwLS1K1kK+pG+jXC8Kx1oOMSFh55hlIcTCmetnCwPR2HHhOMmAbZ3nhVd1t7j3WAkdmW4kDGmJ6t4jDMGE/HARa5XLfRH6hziDlAKQ631L0RuRtWcTjHbLR32EocouFWyOJOUK9JvhMowgEzs4fATG4dx989g8osrhqHKGA5C+r6WH3TqYdyHJbZWOYRtnBEZKYzcYiseRUi8lsc0dXOiFniHspxLPw6Rr+FY/mLdKJ3yCc1BNMwPyNRkxXAOzwwSNGw2YUj4nK2N3Eknz0fh2NmXC5ZbR/Mj36NT596I+HSAgfQciDBkeaPxoTjsfMzOBbNwa2WcZacQc6ETXCAYZvjSAWHFRwRP4HDP7fVGOOSgjEza7mjOHL93iE4phFe45BtkTtupVPHe9RDGxwA73CA+wQOiK4cSPBQJXIED1mXS3bk21lXdbT8txPv8FJv9c7/3RZZOdoRUSghMlKE/0VTH8yr6sP9hz985S05l6ZxpsXfBufsBJcuXbp06dKlS5cu1ekPYLmQNrDAhC0AAAAASUVORK5CYII=");
            } else {
                bitmap = ImageUtil.fromBase64(pressedImageData);
            }
        } catch (Exception unused) {
        }
        // As with the normal image, null here means the chosen string failed to decode, and no
        // second attempt with the other source is made.
        return bitmap;
    }

    /**
     * Disabled-state counterpart of getPressedBitmap, keyed on disabledImageData and carrying its
     * own embedded fallback.
     */
    public static Bitmap getDisabledBitmap() {
        Bitmap bitmap = null;
        try {
            if (TextUtil.isEmpty(disabledImageData)) {
                bitmap = ImageUtil.fromBase64("iVBORw0KGgoAAAANSUhEUgAAAQ4AAAB1CAMAAACI/f8hAAABklBMVEUAAAD6+vr6+vr6+vr6+vr6+vrqpED6+vrgu1zAv776+vr6+vr6+vr6+vr6+vr6+vrAv77gm1z6+vrhtFn6+vrynybqh0HkqVL6dA+/v7+/v7/mv0nrvjr6+vrhl1n6rBD2fB2/v7/Bvbn7egvyrSbmtUnlp07kvVLCvbj1sh7ywCbmkUvEurH7uAz4vxXwgi7tkzXkklLilVXqs0DojUXAvr3Cvbj7wQv7mAv4mRXuiDTttDTrmzvrqjq/v7/mnUvlwE7lkE7ho1jiuVXAvr3yfSbtozTshjrqwkDtvDS/v7/oo0XAv76/v7/iwFX5iBT4xBX1vB71oR7yjSfwwC7woS7YoXbZo3HBvrzqvUDovUXltE7irVX1xB71jR7ygybqkUDJtaLBvbvhnVrEua/LsprgoVzflWHTq4X6+vq/v7//wwD/awD/lAD/bAD/wQD/bwD/bQD/vgD/mgD/pQD/xQD/dQD/egD/cgD/lwD/qQD/nwD/jgD/hwD/fgD/rQD/uwD/oQD/ggH/cQD/uAD/tAB/+PUwAAAAaXRSTlMAQIC/7xDAIB+A389wYJ8wwB+PPK/vwHD97+CczlA8/fefQf7vnIdwIfbvmxH+++becFfAr2Ex/v773NvPzq+dh4dYV1Hv29DA28+vj3BX/Pv29vDm5kUx78Cvh1f29u/AWqF0tI1oZRf4nIRNAAAKH0lEQVR42uya/2/SQBTAX6HQKmh1pSFKF+LCQIjwC1EgEyViyHBqtmX7wW3+AWUxJup+8EsyTeD/9q6tXMtB79recIF9fls4XvY+fe/dcQA33HDDVaJXKnADQu2ZtQuHj8MTHdaawtGFn31zbY2ou/sXc/hYgHVkt3W+gP1dFdaM3v55AK31EqIenTPYX6OW6fn7pIaghdTew3pgfp5ytFtRwaFSMGuffZjr0DHqx6mLApVvz2x4fDRW/3D23s23tasvWGA21qdAKi1XRlCevSEpkJWeIIUvNsyHrn5ofHH5ACuLY4Nvzyj8E1Jb1YaxbbROuJcfOD5aq9kwto0DHfjpuRVyAqtH4TfCDPumxm/McOUapoKyqvcgNB/q2MfBivno11FOfYiAOsQ+6n1YIfT6eBx5i+jXxuMxqqzIKNYUWYH/j3owHg/jzJ06ElKAqCSJjizEYxooCdE5Go/NeD6H4+ghslacJDYTTB2pu0qocTiZbMcexY3JZCdaq8gxWiWVsyyJpWPDkhMhMsE2YqOayIe65FbJYpUZhg7Nwos07jEazwbRWp9Uw/u4Q2xkwtaVazIRrCNDVnFQQjbEoO5w+EhJfmRPcUgBaPNKw0UL0pGY2paATRPZEMZpnelDsiJBT9mcp6wCdGgW4Q6w6E+aIBC9VFWXpCNrERKLdSRDHWqqOyCKk6p5CtCkfYjXQSdK66ClZdmtUu1WhZXHzuVlcadfKanL0aHI3ldpHfQaFtuXKAMVhPkoonil08D9VksSbnueb5LBBlAkqCdP6UhaBI0lo3iJEFUcJGSpD1ykPDokiECGahePDnq+BFKxZeDiEEoTx+TzsWFN2YAoaL5monWkZO5DTfeHwzYIZhsFLerhkrmdgpDQ7bJJ68jxtopadW0UQThNFLYUrtQliIh3+qRmdWxytwqyQYpDMDqOq7OfbLxWofep3IyOlMxbft1vLl24AnDgbdGtwp4/luLXkbU4y093ZRTzQBCroxmiVTYkFgrH7pTRZpslK/OVX9e1cQYEwTpKzDufMCTY7ZKYt7PkuMqv5Og4BcKSdSiyKB1w185emX8M25Q5JnXpD6YIV8AzAMDBD1l3PqJ04IkpZxd+hMMFkgMeHSUQz9MHAGd2dEariNMBm0kl6L5DyrAm9eAn5g+I5snb0UOAvB0dAh9oXB0paT7kEMp7iQT4H7ZJg1i2Ho5G9wDKOHZgs+QsH+xDRULk52KaY8dHGQTy+MUI8RYgjUMbQdVtXTMdauerzUtxMh6NbG4BDHBkI6hVrpsOOGs7Po5VgTIwWwAGDtwNapVrpwP0Q8dHe3AGcXl9bzTlMYAdNw2MJCPqoC+RZDI+k2T/lr2XS7epSySa9FeXTrd8P0Zh3Ho48oBE20HzjFN1TB2EFEl6ZqMlb88BB7rxfUrHSO/l88BFPp8vp/fcMYy6hOBsLHZAnfmZi5BcQIZHR9a3yNcVRLwCPOiD9nc/bcMwBul5DAyMq67sZEvreATQteMwfrwg6BhG5Ux0UKZ4uP/yuP2JlzYyVZ4poad+He8ADvHSY1iElhGog+oIooPqI17ye8eHQRY6hvEctdIrmMeWX8cW3P+E2WN8zyxMx92Ay0Hfi+HQ0TyYpYymhA4M/DoAyraOV8yvmjNCdCieAqB1SJ4/l4RvX3kD8PwXosP+IYJGkpUWwNH7CbKE1sEepuIhZw7niN7BOp4DA+VvO2f3mjYUxuE3R0ViF5tIKVqYaIUhKPiBypBRsShCN/FC6Ha1dd9bGaW70V6suej+8eVtoq/pic1JTM+F84GqiWj7Ps35nePJiRpE0tFSvT7nWTIgh5NVHR/h9A/yAnyJRAd9+kmDlw76PBAHOairOqp2W3kJknQcUIPjdbjDVAMJuHWcUVuRoIMPUl7Hvrww5XW8cdrKqSQdjFurwFW/Jy1MeR3HUL+1mEAwHWwNaT8dFKSJdTo0WWHK68gB/EEdrwV1iMNEgpTX4Q7TBEhgRUcRereIIUlHjILUS0fgMD2NtqMdwHu0UQcJOrgg9V8qtwc+1I0oh2E5+HaL5CXpyHBByulA9oSX//TeRzlIL9pBOgWQE6VcKnjr0LiEWcvkFWzKSr/y9g75DAAyOlq+TG8dIB6mF3c92Az6gH8Er9DGFCTpiFEjeFxHRjhMjbvbDeN0vNTRtg+OngwdFKQCS/STAcLUnBjRdCy5av3ONM0JSNDB/895HT7HkTd503wfTXSop2jD7MnRwQ+veB1hwrRumnUIz2Bh492PKdqYghwdfIm8DiJOg3n/w8N8FUFb+dozkcamOgTHHfxogtfhPULxoT6fzysQkvKyW3k7mVtMQZaO/UyK6vbTkVxEqZYAH/LzDXyoy2mw+hxpytKBPE/HKUg5Hdw0UYolQYCL8D6qOcfGl89zpAsydBAJ7SAOIjqex9P7IIZRsgopNSEEb5ZNpYQ2SsaT6ZB4HW1lHtJHZ9GrnHfnSAu2gg8zi1IfgnK2sNGaIQXYDvKlGVIJl6P6eXN2TwO2hNYshI+BLeMYjMIM6cLW8GEWuKKO1avkPpUB8raNkgFbg1G6uadmBLBx0gaLvvPSPmwRjRubbFN0bVy7ivf52o0jEraKC6esUitIBndvHLapqdzT/evwIQ9i9Gt/l2xNr7KkcO2QbQmETaV2vcIo6BVbaZqZUYA9WEeIO+h53KZJDdyILZ+gN1ToEd4SDNzvLoqBPmwKDb/j4tpFAUQhCSRGQAf5g+RPLx3oK1Id5AMZrhfS7Gav3WSDBkdyMW2Zssqwq2U2sTU66ETbgbcO3Ek66A2ZAgqy51zDAOIYtd9EtuJVZGOU/f2QQjPM9a+affcM76hYtlZHjCr30GHBXDoU7oCMQWBGrjprraZLRatGLkjboQGBSeBhgVeA7YGgDvSHpLx1IErkOqCfvXIzHB4i3WHhyovsKA9h0HCBAX6NkaiOOPqzH3nqiGF8RK4D8sMrcQotY4PvCtMwIEV1MPSH8+epjKcOxiwlfHYooXXQAfJLiOyoCeHZp3MCQjpwrjiJqxOeM28duCfD9SwstA6iMrwSdtE+GlchDGma1xbSgQ3C+jmAdToScctVlDqI88PCIypqrUVgVFWcGhxACPC4hwA60J8VwMm1OvA2rkWWHUT1nf4R3lZGBd7E8LBP2VlWnanjoD7oDxTXgf6w6rU6nJyNXod6iVMZgyrA+ffK4YJGw9WJdMY6nbyXoQN7oxS4deD1o4mlDtz5RDqQs6J63AGe47aq5y5XyMnQgRvKAx3KsnxmN8Cn0FF216rruupQ1PWzSx51Ux2rPNxBOvYP4HEdtE2wzaO0c3QZhDHI0IH46QAWoQ6iqooLKZYhFBrTwEZhq+AOfhsccEO7fzWj7EjSeOsZS+I2odBv24RBUcTISbsK/wudcVFfb+LoRD2G/46y1Y+ousXZIlf1Nyr2ODt27NixY8eOHTt2hOMfoMNyd8vhzOoAAAAASUVORK5CYII=");
            } else {
                bitmap = ImageUtil.fromBase64(disabledImageData);
            }
        } catch (Exception unused) {
        }
        // Null is returned only when the decode throws; the exception itself is dropped, so the
        // cause is not recorded anywhere, including lastError.
        return bitmap;
    }
}
