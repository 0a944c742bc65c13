/*
 * Holds the parsed response of the list-exempt-disturb request as a tree of getter/setter beans
 * with no logic. The entries are reached by getDatas().getListExemptDisturb().getResult(), which
 * yields a list of ResultBean. The outer getResult() returns a separate ResultBeanX with its own
 * code and msg. Every level is null until set, so a caller walking down the path must check each
 * step before going deeper.
 */
package com.teltevex.upartnerlearnparent.module.old.bean;

import java.util.List;

/**
 * Field names equal the JSON keys in the sample comments. With a name-based JSON mapper, renaming
 * a field leaves it unset after parsing.
 */
public class ListExemptDisturbinfoBean {


    /**
     * datas : {"listExemptDisturb":{"code":"0","result":[{"weekper":"0111110","stime8":"0:00","etime8":"0:00","stime7":"0:00","etime7":"0:00","stime6":"0:00","etime6":"0:00","stime5":"0:00","etime5":"0:00","stime4":"0:00","etime4":"0:00","stime3":"0:00","etime3":"0:00","etime2":"09:35","etime1":"08:20","silencename":"测试","stime2":"09:05","stime1":"08:10","timedef":"11"}]}}
     * result : {"code":"0","msg":"成功！"}
     */

    private DatasBean datas;
    /**
     * Top-level status of the whole response. In the sample its code "0" sits beside a filled
     * list.
     */
    private ResultBeanX result;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public ResultBeanX getResult() {
        return result;
    }

    public void setResult(ResultBeanX result) {
        this.result = result;
    }

    /**
     * Only wraps listExemptDisturb, adding one level between the root and the list.
     */
    public static class DatasBean {
        /**
         * listExemptDisturb : {"code":"0","result":[{"weekper":"0111110","stime8":"0:00","etime8":"0:00","stime7":"0:00","etime7":"0:00","stime6":"0:00","etime6":"0:00","stime5":"0:00","etime5":"0:00","stime4":"0:00","etime4":"0:00","stime3":"0:00","etime3":"0:00","etime2":"09:35","etime1":"08:20","silencename":"测试","stime2":"09:05","stime1":"08:10","timedef":"11"}]}
         */

        private ListExemptDisturbBean listExemptDisturb;

        public ListExemptDisturbBean getListExemptDisturb() {
            return listExemptDisturb;
        }

        public void setListExemptDisturb(ListExemptDisturbBean listExemptDisturb) {
            this.listExemptDisturb = listExemptDisturb;
        }

        /**
         * This level has its own code string next to the list, separate from ResultBeanX's code.
         * Nothing here compares or checks either one, so the caller decides which to test.
         */
        public static class ListExemptDisturbBean {
            /**
             * code : 0
             * result : [{"weekper":"0111110","stime8":"0:00","etime8":"0:00","stime7":"0:00","etime7":"0:00","stime6":"0:00","etime6":"0:00","stime5":"0:00","etime5":"0:00","stime4":"0:00","etime4":"0:00","stime3":"0:00","etime3":"0:00","etime2":"09:35","etime1":"08:20","silencename":"测试","stime2":"09:05","stime1":"08:10","timedef":"11"}]
             */

            private String code;
            /**
             * May be null or empty. Each element is one entry, and the sample holds exactly one.
             */
            private List<ResultBean> result;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public List<ResultBean> getResult() {
                return result;
            }

            public void setResult(List<ResultBean> result) {
                this.result = result;
            }

            /**
             * One entry: silencename, weekper, timedef and eight numbered stime/etime pairs. All
             * are kept as the raw strings the response carried, e.g. "08:10" for stime1 in the
             * sample. Nothing parses the times or checks that each stime has a matching etime, so
             * "0:00" and "09:05" both pass through unchanged.
             */
            public static class ResultBean {
                /**
                 * weekper : 0111110
                 * stime8 : 0:00
                 * etime8 : 0:00
                 * stime7 : 0:00
                 * etime7 : 0:00
                 * stime6 : 0:00
                 * etime6 : 0:00
                 * stime5 : 0:00
                 * etime5 : 0:00
                 * stime4 : 0:00
                 * etime4 : 0:00
                 * stime3 : 0:00
                 * etime3 : 0:00
                 * etime2 : 09:35
                 * etime1 : 08:20
                 * silencename : 测试
                 * stime2 : 09:05
                 * stime1 : 08:10
                 * timedef : 11
                 */

                private String weekper;
                /**
                 * Declaration order (pairs 8 down to 3, then 2 and 1 mixed) has no effect on the
                 * accessors, which each read or write their own named field.
                 */
                private String stime8;
                private String etime8;
                private String stime7;
                private String etime7;
                private String stime6;
                private String etime6;
                private String stime5;
                private String etime5;
                private String stime4;
                private String etime4;
                private String stime3;
                private String etime3;
                private String etime2;
                private String etime1;
                private String silencename;
                private String stime2;
                private String stime1;
                /**
                 * weekper and timedef are strings, not numbers, so a leading zero survives, as in
                 * the first character of "0111110". Converting them to int would drop it.
                 */
                private String timedef;

                /**
                 * Accessors are grouped by name rather than by pair number, with etime3 to etime8
                 * first. None of them trims, defaults or validates.
                 */
                public String getEtime3() {
                    return etime3;
                }

                public void setEtime3(String etime3) {
                    this.etime3 = etime3;
                }

                public String getEtime4() {
                    return etime4;
                }

                public void setEtime4(String etime4) {
                    this.etime4 = etime4;
                }

                public String getEtime5() {
                    return etime5;
                }

                public void setEtime5(String etime5) {
                    this.etime5 = etime5;
                }

                public String getEtime6() {
                    return etime6;
                }

                public void setEtime6(String etime6) {
                    this.etime6 = etime6;
                }

                public String getEtime7() {
                    return etime7;
                }

                public void setEtime7(String etime7) {
                    this.etime7 = etime7;
                }

                public String getEtime8() {
                    return etime8;
                }

                public void setEtime8(String etime8) {
                    this.etime8 = etime8;
                }

                public String getStime3() {
                    return stime3;
                }

                public void setStime3(String stime3) {
                    this.stime3 = stime3;
                }

                public String getStime4() {
                    return stime4;
                }

                public void setStime4(String stime4) {
                    this.stime4 = stime4;
                }

                public String getStime5() {
                    return stime5;
                }

                public void setStime5(String stime5) {
                    this.stime5 = stime5;
                }

                public String getStime6() {
                    return stime6;
                }

                public void setStime6(String stime6) {
                    this.stime6 = stime6;
                }

                public String getStime7() {
                    return stime7;
                }

                public void setStime7(String stime7) {
                    this.stime7 = stime7;
                }

                public String getStime8() {
                    return stime8;
                }

                public void setStime8(String stime8) {
                    this.stime8 = stime8;
                }

                public String getEtime1() {
                    return etime1;
                }

                public void setEtime1(String etime1) {
                    this.etime1 = etime1;
                }

                public String getEtime2() {
                    return etime2;
                }

                public void setEtime2(String etime2) {
                    this.etime2 = etime2;
                }

                public String getSilencename() {
                    return silencename;
                }

                public void setSilencename(String silencename) {
                    this.silencename = silencename;
                }

                public String getStime1() {
                    return stime1;
                }

                public void setStime1(String stime1) {
                    this.stime1 = stime1;
                }

                public String getStime2() {
                    return stime2;
                }

                public void setStime2(String stime2) {
                    this.stime2 = stime2;
                }

                public String getTimedef() {
                    return timedef;
                }

                public void setTimedef(String timedef) {
                    this.timedef = timedef;
                }

                public String getWeekper() {
                    return weekper;
                }

                public void setWeekper(String weekper) {
                    this.weekper = weekper;
                }
            }
        }
    }

    /**
     * code is a String, so compare it with "0".equals(...). A null code then compares false
     * instead of throwing.
     */
    public static class ResultBeanX {
        /**
         * code : 0
         * msg : 成功！
         */

        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
