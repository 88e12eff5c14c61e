/*
 * Holds built-in default values for settings in one public static HashMap per value kind: float,
 * int, String, Boolean, List, paired String and Long. Every key is an opaque string. Each map is
 * built at class initialization by an anonymous HashMap subclass whose instance initializer calls
 * put; the float map's initializer adds nothing. There are no methods, so callers read and change
 * entries directly through the fields, and all of them share one mutable copy with no locking.
 */
package multi.function.scientific.math.calculate.calculator.app.settings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Declared abstract and holding only static fields, so it is used as a namespace rather than
 * instantiated; any subclass would see these same static maps, not copies of them.
 */
public abstract class RemoteConfig {

    /**
     * Unlike the other maps this field is not final, so the whole map can be swapped out as well
     * as edited. It starts empty, so get on it returns null for every key until entries are added.
     */
    public static HashMap<String, Float> floatSettings = new HashMap<String, Float>() {
        {
        }
    };

    /**
     * final fixes only the reference; put and remove still change the contents for every reader.
     * Values are autoboxed Integer, so unboxing the result of get for a key not listed here into
     * an int throws NullPointerException.
     */
    public static final HashMap<String, Integer> intSettings = new HashMap<String, Integer>() {
        {
            put("LUgzM+bu1gCf5vedFi3Cqw==", 1);
            put("GaidsJrApdiGBdZGZ8ckXouTrD5MAKxthlL69iczxEA=", 5);
            put("WRBwBMoXRwjqjd22nIoaDpw5CC1tJ8T1O5aS+z5zgFo=", 1);
            // HashMap keeps one value per key, so a key added twice in a block would keep only the
            // later value without any error. Keys that share a long prefix, like this one and the
            // next, are still distinct entries because the full strings differ.
            put("mpjZjGpVp85GI1mMD0UPbxQStTafqQMVG5l97Ai3gw7nHJj6kTtIFe5WCiVFL6Nz", 1);
            put("mpjZjGpVp85GI1mMD0UPbxQStTafqQMVG5l97Ai3gw4g2y4mCfU1/lUBlJx9fxfV", 1);
            put("f6iXVqnbCx/PsoSF7SlJ+quvNnmgSfdch7HHIaQiwPQ=", 1);
            put("NYcxsD12MFwfBBCvDTxlI5gGSTux8CEyHFpmk9BrorI=", 2);
            put("qH0YUV6I9WO3zvC80tkkqXRkxKPF4PXRXppri+lTMgc=", 60);
            put("PM0DC1qlN9djF7mZz8Qlzm/3dqVkGGZH+2AZUqfPerI=", -1);
            put("yTpvlnyYom16dzN6FqAC/Rlx8FSnm23PPGTjJARROgQ=", -1);
            put("kQF1qRy1VTqt+1Ve/A3NpKFKoCLeLj6A486xf749cT4=", -1);
            put("MRzY6bzGy4U5gAcJivlRgHn11GyXg/jdnISoLuRnFmI=", -1);
            put("j8l5gTDFownLP05CGdJ13/F8v7AU18iu6INZQ1Sb1eQ=", -1);
            put("UJxRZUZ8O2HaA1zKfHNzVUOC3SFYEcK7TGgbDhGt+AQ=", -1);
            put("zJ/v1LDiC8oDxNsKaDKt88QBKipn3B8flYqRp7VxLWg=", -1);
            put("v8FW27cVICqxlmAHn8sTxmrlyVhW+6cSIwDSnlFitDs=", -1);
            put("WGCKttzxT7m0fcLl4wkWJt5triIlFnpM4EQYv2fyQFU=", -1);
            put("8/t5l03A+/Q8A3RyyQZ8UgHf8GCziuOV17Dyqu/zoDw=", 12);
            put("s8OO4BeB4ckWK22yuQKpkUaR5b5nV6L+ejCAqpMrjnE=", 6);
            put("uQt4lITOgHTQMZrXL2zIW0oyJ8xmNRCp6JcscONZgsQ=", 8);
            put("zn1WoB8rPZa7Ev91HbyDkw==", 4);
            put("l5vq9hgcV/fqOG6tJTqDGwWRc72tz1EkBBnxHZiqFyQ=", 6);
            put("6+6XHpIq5QKh9Od1c7B9CesxqiQbzbbQMtR3LrrqtYQ=", 6);
            put("qMtBgbJaE9T1cBsI2Rj7qMm9Byx4M0KqK2QcYwTX3SY=", 16);
            put("pzJ0jHiy6pWClrYJQljISKdp3I1miISyzWZBJFd/idM=", 8);

            // Each literal is boxed to Integer when put runs. All of these values, up to 10000
            // below, fit easily in an int.
            put("/kilvuWs0fT9IWVcGm8tuW6j0Y0JgXSU0ITaJPkQx0DJ6LrNSpalPb//Dk6qT5OZ", 24);
            put("5fzc3Pgd5at/5HYNYDdAAnkogMoyhk7gWGdXqzDIvo0=", 2);
            put("2Zqq65ag6quT29wimTFT1ebTNZ7wCSZMHAdFwVyiJG0=", 4);
            put("S93d2wj87Ihl8HkgcOHYfZNsYbjhHuLCtnGu0Ji70nU=", 0);
            put("MdxqhKSsKadsD0S5zwww0WOmpoV4oOUCu2h2cX6OXEI=", 240);
            put("EAj0qjlWKDPGFfe5+o8LcCWNjjbFmeBBeYbFMUGeSr4=", 30);
            put("uQt4lITOgHTQMZrXL2zIW9QfS5lTCnvBMaHF17qdMK8=", 240);
            put("GscVz4SeldVNHB98QMRNfwNmjlP0w50qbIzlSO2SjgI=", 30);
            put("7bcG+34649EPdKF/L2ShQMos3s0DcB5RFLAlhxw0euk=", 180);
            put("pzJ0jHiy6pWClrYJQljISN2YeQJM4Un3mDOemmLDvOA=", 60);
            put("Y0U6+dKDC7XimlBxPV/oeptCQWnuxv4dJ0nDosPjyEY=", 120);
            put("pLcu8yWIbqOkL4uZvph8E1CmygjEndkvf2EhYIoN/Wc=", 30);
            put("AMhXFeKA9A+jVtvg6reFqS/Hr5ibT2GLIvfxyxTZYTI=", 10000);
            put("COcWwyzlrhgHK5taekFMwv80tjim6TLaUfYv5PtSdhA=", 30);
            put("qB3RM7/92nYUyr/gmYvknzWvZGyyM/DGaOKvIulCvt8=", 30);
            put("mblYqx3ZLs/pw7aahCIzUa3AULslSzN8iamOtjugxcw=", 8);

            put("u6QLvLr7iEauu57VThLg+O+JDK1rWp7A8ct13fUDk4w=", 0);
            put("CqFajzENqr4LUNZ9SzL9Z/pd0XfgGKioaf2VVeMxPo7H84BQtvMUEaj1nVGXkGjE", 20);
            put("W6q3jxzuE0lvUe69c3mr2Dt2M0Vto7UdVhQgp81EbFI=", 0);

            put("zdhLLCPCyUx4gfBr+jtWfKJNXalXRnAAZTWXE7/luRQ=", 3);
            // This value repeats across a run of keys, but each put makes its own entry, so
            // changing one default leaves the others as they are.
            put("a3fBYtK2FeihaM6OEwG4RFstTrDiAS9wwI/CQe8TbSk=", 4000);
            put("YU2OIlzxEmMW7iwCVPPzgXMXzWkhLtmKqxx8g+ZnggQ=", 3);
            put("A3MtQWUk0VTdcMGPsdJesPkcxk+s3aRNY7AwBz/nMaw=", -1);
            put("EnOv5Eg2Ins8RjksELi4GBmODIKZ1XviYr0nQsv81sA=", 4000);
            put("QDF6Q6FlrTgKaBwK4E1v+6PhkY0D4HumzFKtl8uxGuY=", 4000);
            put("/rZJDl+aqBuB4/ROo57r5hIQkXVmFiTv4QL1sXig59w=", 4000);
            put("GscVz4SeldVNHB98QMRNf7My63hWiQ/Nb7lthXaa1Bw=", 4000);
            put("nERv0+1j2CDjsL9tRDeFUQG6ZFT1ZulY0PozJjpHIa0=", 4000);
            put("wYsknoBThYcfYweHTQ62eUnHZ0MXbxbpGNQUgsplVas=", 4000);
            put("NjkXvMDUqzAcm26lWVBWRvTMLyMdIDKwY2Df4fB7cfY=", 4000);
            put("gjuj7Mnm32Fop3gY2JxMfsBdSBG2gpj/Vk9AnqX12Uo=", 4000);
            put("kk0lsUxnr8wokEz8AV6dJWeYDN3xuLOa+bDmKQGqQC0=", 4000);

            put("NzDpmerU/LCBdTr2otGLGzhgdvGpvAuTvwqc9VDyOHQ=", 10);
            put("EnOv5Eg2Ins8RjksELi4GMnGtUH+YR7vL+YBxy4U9yI=", 0);
            put("QDF6Q6FlrTgKaBwK4E1v+w/8IzOz3jS938rZkg0GlNw=", 0);
            put("/rZJDl+aqBuB4/ROo57r5jGyLaP2R9EeF1cqpgFp3DM=", 0);
            put("GscVz4SeldVNHB98QMRNf4N4csdiJklakxSSWSrFiAU=", 0);
            put("nERv0+1j2CDjsL9tRDeFUY7N8sRAdlqclTjmgYrKpYM=", 0);
            put("VQMOejBG22K93azDgQIYoMVmAiO0K+G/crjbqSqGvDk=", 0);
            put("NjkXvMDUqzAcm26lWVBWRq4C41X5nQNlEuT6ogCiFUM=", 0);
            put("gjuj7Mnm32Fop3gY2JxMfkyGYKmOlx9/iFAIwC7eqWY=", 0);
            put("fTZDZF8eDDLTK8D2psE+PJemRphasgPxcwqgMaoAs5o=", 0);

            put("nP8L7zMHhKI9zbWKLVUIN8S7scsRH7lVatwXYon9yoE=", 20);
            put("X6QbGaZeJckGI7R5ZlCOmC4hzNc0o6hfGgYwe9Ytj9g=", 2);
            put("qgREmpsenifh+0evTLcRA9H9Z2ABoVs2YqwpK0DamkM=", 0);

            put("pCQSavoYTohQMI5+3He5RK4/jSQDxCX6IyxypmanyYU=", 0);
            put("+6EtKd0G10oCR+9gPZzAdePgLOqug0s4UDdb8g4DX/wCuGzOIwdaoTxVCZ2begPt", 0);

             put("w4rzY09wcAT+nIcOXNXQPu+sQ5/MGGoQZQIOvNHvkZ0=", -1);

            put("ezAxcfHwWbF/WUpMKWbsWvS+1esaJpJ+tRuhlyLDjKg=", -1);
            put("0Ry6J2pWONSLS7mH9XOk+s3v0odmAJ34WG7+xbOGtK4=", 0);

            put("Jho1k4UIupZKg+ibFrPYlJJM0zyZeIMKxOY7BD8onRQ=", 0);
            put("aNl3Krgy86wWx81oO+7PaBJo++OmCIIhvxutxLHnQlPCbMsEGtDqCZvWGuslsmoO", 0);
            put("DsMlV0hovoLMIY8oToAAckn13dESw2jp/0TXkB6zj64=", 0);
            put("i7ZagErPXjcWPyAczqftlKoORlpB9POWPKncEAfhK/85nPzkvW7OKMkUXX2YY9Ux", 0);
            put("i7ZagErPXjcWPyAczqftlLSJY/kHzoxMbZHiuGi73DWGTR4xq2gB7hoe76kdVWPI", 0);
            put("LiTA5Z5Z08pEvll/GIK8ibeosmTJX4lwDUjhSc8Yc3CrfNmLkGdKFPIDe8Wym2Q5", 0);
            put("LiTA5Z5Z08pEvll/GIK8if+oMZz7Ji7M7QDe2q+Ng1GqrEtls4PRT6PLHEmwzS3l", 0);

            put("ZDB7v3A4dG8M5fXyazzW/9NbZFkeeBLvVq4MyQA8MVo=", 4);
            put("YwEVUe8fOqByBOf1ISl10Eru7gv4FEWI82r48Y3eH/M=",60);
            put("mTv3P0q9WfYprCILMpoyEa7fjWCJOmnQc+jA5KYDccw=",800);
            put("Jnzm2mBQNYAfjUBxI0rowrEDAM5tM9mZXdgYtjMNdzut+rlgXP1ALQMXvCaBMGZH", 0);
            put("Jnzm2mBQNYAfjUBxI0rowqZWzxlXXiuq4eCAfMeZNJ1j8gr8eVNDRC3M4dRQ8Jpl", 0);

            put("Xsy4uWtFZ+UGe7T7L9G8/cYfOKZaC5ox3Crm2+XrAkg=",20);
        }
    };

    /**
     * Values are stored as plain text. Any structure inside a value, such as a list of numbers, is
     * not checked here and has to be parsed by whatever reads it.
     */
    public static final HashMap<String, String> stringSettings = new HashMap<String, String>() {
        {
            put("KKCWCbvteKRI1IJbO7jeYw==", "iafYnLy4kjTHWr6Ab6H+5w==");
            put("NoKxdxlhVXXeiqYcpRd2qg==", "p42wH8bdShK9Tj/GZCLSJ1S2wCh60RQKAw695vY0EMEfGRlpwuAuOuiP4eXveNpi");
            put("xn3v1huuCeLAQ8YUziaCIYoN4VYzEdPZxdVWlxbCyt0=", "");
            put("xn3v1huuCeLAQ8YUziaCIae5L03d5GR4cVprwrWvMsE=", "");
            // Five numbers packed into one String: splitting on commas gives "0","0","10","0","0",
            // still text until parsed. A reader that picks fields by position depends on the order
            // kept here.
            put("a14T3OS0qtE1spCAKC6+3DGfT3e7NKuSESW3kAlYq4U=", "0,0,10,0,0");
            put("mrp4rTreY1zBvhJoj5sqdtv54C6YaE6P95zSs8dcwRE=", "https://www.calc-policy.example/ca4/policy.html");
        }
    };

    /**
     * Values are boxed Boolean, so get on a key not listed returns null, not false. Unboxing that
     * null into a boolean throws NullPointerException.
     */
    public static final HashMap<String, Boolean> boolSettings = new HashMap<String, Boolean>() {
        {
            put("YGJqPRkWlhcgXZrtJcoZJEBiX9fgJUkR5XkLg+w2k44=", false);
            put("7gfySpaCD8la5zNjLbI+xgSAtO72QoS4e7QDMs6iPig=", true);
            put("/+4/JdZfXF1MndhhkpkNKJ/8A3K8hSr8M536zOkZ3Ho=", true);

            put("aRbW0lBTwJ/gnFnUsdnaD8yaNcY3MMYM24sZVbzLVnc=", false);
            put("Vsi2xEe7h6Swfk2OAFZjb2dosZ8dMBTiEzaJ2uqqfZw=", false);
            put("rNA2LDujHIJFWANOc9xxAVm9X8/d6+jTy0o4anCgXb0=", false);

            put("9ruaccNppdb1KMdUyVkNQUmG0RRr5KNHHeWgkmkVko8=", false);
            put("uQt4lITOgHTQMZrXL2zIW3z2a2w+oURNi90s9OrwZOI=", false);
            put("rit+Ko67I4UiK+FlhMVdEE1kkt2utaxfxlzOUCj1a/4=", false);

            put("pzJ0jHiy6pWClrYJQljISOyuFKFcr6NqoCj1ATV7qdU=", false);
            put("MLRskYpf8ulCGPGe+R8GcqzUfWS5AmnJ16pxPRVj24Q=", false);

            put("a2+wconyVqt2Y2YgddZfCTqLvsLUgUosgHoE5zl9meA=", false);
            put("TqYdZwk4m4QrOY1AAJ1zkw==", true);

            put("9IsfOpZdX8sUYhnaq+djHicrc3S+DCVOjMKwrSyPhI0=", true);

            put("/kilvuWs0fT9IWVcGm8tuT8aHc4fZQmsR8DhOySi6Oc=", false);

            put("+DbWmgo4PEVgFM9GGxBmYtS9OhuaGofrLhnV58Cw8wY=", false);
            put("5fzc3Pgd5at/5HYNYDdAAlw1o3nNU0/AblyEZc0WJfM=", false);
            put("2Zqq65ag6quT29wimTFT1eeivAkVqtNqJdaR9WGqK90=", false);
            put("ulEPe4DF3BI/+rn1Qelc02zA/UfBzkrYaa5QC+wCk7kMifR9G8fa6YYTuBkoePDg", false);
            put("GscVz4SeldVNHB98QMRNfzsphD83iUaymCYUGAKkLQ281wZzat+hT782YVktGZje", false);
            put("kiNxj51koj/82zI42TBHLRfu1TL8aeFJ0rIZYJVrJsE=", false);
            // The true defaults are scattered among the false ones. Each key is looked up on its
            // own, so the grouping by blank lines has no effect on lookups.
            put("qhA4iBx7Lz12CVwA8Y3mVE87qy0pqbCuorxvVa6//7I=", true);

            put("KNOf4A/ZRd2TGqPT2sMFbv8IdXNA8xYAs3Y+YF+W8As=", false);
            put("1IsQyF1BG5xCsgF0wbuFZXvJ7GLWj0zvcUhLVZCOrlk=", false);
            put("K+lVqbn7khp42OAkg8CoYeqo+mJUr5a+2AibK+St3Hg=", false);
            put("Wfx/EECdzhSoNbS9bE0iL3a28EJOVOUoo5zfIufUOzY=", true);

            put("A/ZfSUZmHk+UPy3IMe6KSJYwYFJq9bDPkgS9cVqmDtg=", true);
            put("k/OSU7A+BjIJLlnK1Gl84l5ecUDz/2meiFfQhKoR1FU=", false);
            put("AEq27D0X3E2dnOKxw1OrabmDg4EsGw/A2Or/4tgMs1yA8KyeWunBVNUqvHCoPHxI", false);
            put("hONF5CRdslXJimtplNYunVdf31P2WGvgKVeyIMsujcE=", false);
            put("+VmGlAu7g80luRBnaa7CZQgOc0R60/elqrla1erGz+k=", false);
            put("AVIGv8An5T2rFh5Z2qh+gtvC2OUyxvhGGSqTJPTp97s=", true);
            put("HW2CBzLv0AK9kgOiqmTZkKcgZ/eh2/yK0ez3zwxDqtQ=", false);

            put("03dYx6vt02vm+KvK6jKS56Fm517lz4kJ9rO4nTX/cAU=", false);
            put("KXIFWOZBRiPx1kuttt3Kl1yMCuNZIbR1WVurD1p/zBA=", false);
            put("OE1I//e+c7kHMD4VcDMEjESTusc17kBCkMWJ6zIsnvU=", false);
            put("kzrB88kRxJnofeDGQ05z1Um3yvT7l6asO5j9Zg/qjN4=", false);
            put("q3XQj7zFu59W6sbiJ73LMe6wxv2tOvKBEaQH1OjDrwI=", false);
            put("n/0aPwVtaDUREonELmTDtchanE1xse298e1gP8d/FIs=", false);
            put("URrw5WV2Ill7qAs3VmWr6o4z5TM90TgrUJxHVPJpTlQ=", false);

            put("uTp6BRhOT4uMFb695rpUKb0Ua0nbsl6zMKBeMGtC99Q=", false);
            put("uTp6BRhOT4uMFb695rpUKRcmE4zT+nMG6gzAennAy0k=", false);

            put("1JUB7n3irFolNkYAG0ckoJBFezU8dXJm4OSlQ5PuC/Y=", false);
        }
    };

    /**
     * Declared with the raw List type, so element types are not checked and elements come back as
     * Object that must be cast. Both lists come from Arrays.asList, which returns fixed-size
     * lists: set works, but add or remove throws UnsupportedOperationException.
     */
    public static final HashMap<String, List> listSettings = new HashMap<String, List>() {
        {
            // A call with no arguments gives an empty list of size 0, not null, so a reader can
            // iterate it without a null check and does nothing.
            put("rbVnIFDO6ExmtOL3QKR4kgPLvy2XK0O3JJaYQ8L3DKU=", Arrays.asList());
            // The elements are Strings, not numbers: getting the number 2000 needs
            // Integer.parseInt("2000"). The list keeps the order "2000" then "3000".
            put("h7UsLZbBf0g4FJtMXqrNQ7nO54Wjh3lgCjVrFHKwJtI=", Arrays.asList("2000", "3000"));
        }
    };

    /**
     * Holds String values that pack two parts into one text. They are kept apart from
     * stringSettings by map, not by type, since both maps hold Strings.
     */
    public static final HashMap<String, String> pairSettings = new HashMap<String, String>() {
        {
            // If split on the hyphen, "0-0" gives the two parts "0" and "0". A negative part would
            // add another hyphen, which would change that split.
            put("jlPWa82D7K2moG+Bw2fCb/HWDBTPWIDRWvnsi+/i4mtoR9kqW61kaJ1lqgAZGZwM", "0-0");
        }
    };

    /**
     * Values are boxed Long, so get on a key not listed returns null. The map is final only as a
     * reference; its entries can still be changed.
     */
    public static final HashMap<String, Long> longSettings = new HashMap<String, Long>() {
        {
            // The L suffix is required here: a plain int literal such as 120000 cannot be
            // autoboxed to Long, so this put would not compile without it. The same holds for each
            // 0L entry below.
            put("+2XeE75YlCnPYh6GLUeSFP3XSuecqJmTAO5nXySr0Nk=", 120000L);
            put("ulEPe4DF3BI/+rn1Qelc0/tpxyReSqsjlm5XAEwy+jRXRorvstfLV/Ty14PEk5yC", 5000L);
            put("B5yl5tRK+wZVGtzb5WZiyRMHFvNTnN+bU6YZF1THmUM=", 800L);

            // A zero stored here is Long 0L, and Long.equals is true only for another Long.
            // Comparing the result of get with Integer 0 through equals therefore returns false,
            // even though both hold zero.
            put("AEq27D0X3E2dnOKxw1OraZWSKCJZw8BCceJ/eUPy+FPf5WjOAkUmaUoW9USgiMs+",0L);
            put("l5vq9hgcV/fqOG6tJTqDGzmvN89s1UiGQwDDV8APp+M=",0L);

            put("2Zqq65ag6quT29wimTFT1ZWE6KcGuCmh70Dix7peNO/pqF5IT6fNRbyGEnCcbpmB", 0L);
            put("veaoVWY+ehddbhKDXxEw3CVJ9EcsL3gXD+X8ClaPWHk=", 0L);
            put("uQt4lITOgHTQMZrXL2zIW2/qLlJhIAPkv5tm9FCih3Iv4L4AjDpRl44dcMAKHOHD", 0L);
            put("qMtBgbJaE9T1cBsI2Rj7qKSzle82NXmPgtjPKts/kaI=", 0L);

            put("s8OO4BeB4ckWK22yuQKpkUPOCuEeTlsboBRORTETvbQ=", 0L);

            put("8/t5l03A+/Q8A3RyyQZ8UsPvDoQHl8h7YA1wdtQUzIo=", 0L);

            put("6+6XHpIq5QKh9Od1c7B9CayghKOmsVPQ001xiZGnhBI=", 0L);
        }
    };
}
