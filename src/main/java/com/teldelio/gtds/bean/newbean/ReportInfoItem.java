/*
 * Holds one report record as plain fields, each with a getter/setter pair that stores or returns
 * the value with no checks or conversion. All values are Strings except totalPage, nofinish and
 * is_edit, which are ints. Report fields, person fields (uid, nickname, avatar, signature) and
 * report counters sit side by side, so which ones are filled depends entirely on the code that
 * sets them.
 */
package com.teldelio.gtds.bean.newbean;

public class ReportInfoItem {

    /**
     * id is a String, so comparisons need equals rather than ==, and any numeric ordering needs
     * parsing first.
     */
    private String id;
    private String author;
    /**
     * author_cn is stored separately from author; the two are set independently and nothing keeps
     * them in step.
     */
    private String author_cn;
    private String title;
    private String cid;
    private String cname;
    private String comid;
    private String examine;
    private String examine_cn;
    private String copy;
    private String remind_mode;
    /**
     * addtime, updatetime, deadline, finishtime, starttime and endtime are kept as raw Strings, so
     * their format is whatever the setter receives; sorting them sorts text, e.g. "10" comes
     * before "9".
     */
    private String addtime;
    private String updatetime;
    private String status;
    private String content;
    private String type;
    private String deadline;
    /**
     * finish, delay and cancel are Strings rather than booleans, so tests must compare with equals
     * against the exact values the producer writes.
     */
    private String finish;
    private String finishtime;
    private String delay;
    private String ex_day;
    /**
     * Because these field names start with get, their accessors are getGetPoint/setGetPoint and
     * getGetEvaluation/setGetEvaluation; JavaBeans introspection therefore reports the properties
     * as getPoint and getEvaluation.
     */
    private String getPoint;
    private String getEvaluation;
    private String intro;
    private String cancel;
    private String cancel_reason;
    private String queue_id;
    private String starttime;
    private String endtime;
    private String leader;
    private String leader_cn;

    /**
     * updatetime_cn, week_cn and status_cn are independent of updatetime and status; updating one
     * never updates its partner.
     */
    private String updatetime_cn;
    private String week_cn;
    private String status_cn;



    private String dept_cn;
    private String position_cn;

    private String signature;

    /**
     * These four counters repeat the ones on ReportInfo, held per item here as Strings; nothing
     * keeps the two levels consistent.
     */
    private String all_report;
    private String finish_report;
    private String nofinish_report;
    private String cancel_report;

    private String avatar;
    /**
     * totalPage is an int, so an unset value reads 0, and callers cannot tell "never set" from a
     * real zero.
     */
    private int totalPage;

    /**
     * nofinish is an int here but a String on ReportInfo, so moving a value between the two needs
     * an explicit conversion.
     */
    private int nofinish;
    private int is_edit;





    /**
     * uid, nickname and desc are person-level fields with no link to author or author_cn; each is
     * set on its own.
     */
    private String uid;
    private String nickname;
    private String desc;

    /**
     * The accessors for readed appear above its declaration; Java permits this because field order
     * does not matter to methods.
     */
    public String getReaded() {
        return readed;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }

    private String readed;



    private String gold;
    /**
     * red_point and label_color start as empty strings, so their getters return "" rather than
     * null until set; a setter can still store null.
     */
    private String red_point = "";
    private String label_color = "";

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public String getLabel_color() {
        return label_color;
    }

    public void setLabel_color(String label_color) {
        this.label_color = label_color;
    }

    public String getRed_point() {
        return red_point;
    }

    public void setRed_point(String red_point) {
        this.red_point = red_point;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getWeek_cn() {
        return week_cn;
    }

    public void setWeek_cn(String week_cn) {
        this.week_cn = week_cn;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLeader_cn() {
        return leader_cn;
    }

    public void setLeader_cn(String leader_cn) {
        this.leader_cn = leader_cn;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDept_cn() {
        return dept_cn;
    }

    public void setDept_cn(String dept_cn) {
        this.dept_cn = dept_cn;
    }

    public String getPosition_cn() {
        return position_cn;
    }

    public void setPosition_cn(String position_cn) {
        this.position_cn = position_cn;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAll_report() {
        return all_report;
    }

    public void setAll_report(String all_report) {
        this.all_report = all_report;
    }

    public String getFinish_report() {
        return finish_report;
    }

    public void setFinish_report(String finish_report) {
        this.finish_report = finish_report;
    }

    public String getNofinish_report() {
        return nofinish_report;
    }

    public void setNofinish_report(String nofinish_report) {
        this.nofinish_report = nofinish_report;
    }

    public String getCancel_report() {
        return cancel_report;
    }

    public void setCancel_report(String cancel_report) {
        this.cancel_report = cancel_report;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Returns 0 when setNofinish was never called, as with the other int fields.
     */
    public int getNofinish() {
        return nofinish;
    }

    public void setNofinish(int nofinish) {
        this.nofinish = nofinish;
    }

    public int getIs_edit() {
        return is_edit;
    }

    public void setIs_edit(int is_edit) {
        this.is_edit = is_edit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor_cn() {
        return author_cn;
    }

    public void setAuthor_cn(String author_cn) {
        this.author_cn = author_cn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getComid() {
        return comid;
    }

    public void setComid(String comid) {
        this.comid = comid;
    }

    public String getExamine() {
        return examine;
    }

    public void setExamine(String examine) {
        this.examine = examine;
    }

    public String getExamine_cn() {
        return examine_cn;
    }

    public void setExamine_cn(String examine_cn) {
        this.examine_cn = examine_cn;
    }

    public String getCopy() {
        return copy;
    }

    public void setCopy(String copy) {
        this.copy = copy;
    }

    public String getRemind_mode() {
        return remind_mode;
    }

    public void setRemind_mode(String remind_mode) {
        this.remind_mode = remind_mode;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public String getEx_day() {
        return ex_day;
    }

    public void setEx_day(String ex_day) {
        this.ex_day = ex_day;
    }

    /**
     * Accessor name doubles the get prefix because the field itself is named getPoint.
     */
    public String getGetPoint() {
        return getPoint;
    }

    public void setGetPoint(String getPoint) {
        this.getPoint = getPoint;
    }

    public String getGetEvaluation() {
        return getEvaluation;
    }

    public void setGetEvaluation(String getEvaluation) {
        this.getEvaluation = getEvaluation;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public String getQueue_id() {
        return queue_id;
    }

    public void setQueue_id(String queue_id) {
        this.queue_id = queue_id;
    }

    public String getUpdatetime_cn() {
        return updatetime_cn;
    }

    /**
     * Stores the value as given; updatetime is left untouched.
     */
    public void setUpdatetime_cn(String updatetime_cn) {
        this.updatetime_cn = updatetime_cn;
}

    public String getStatus_cn() {
        return status_cn;
    }

    public void setStatus_cn(String status_cn) {
        this.status_cn = status_cn;
    }
}
