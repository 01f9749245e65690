/*
 * Holds one order's details as a Serializable bean: identifiers, vehicle and driver, start and end
 * places, contact, money, timestamps and several status codes. All fields are private and reached
 * only through getter and setter pairs that copy values in and out with no checks or derived
 * values. No setter touches any other field, so related values such as state, ShowType and
 * stateString agree only if the caller sets each one. toString renders most of the fields for
 * logging.
 */
package com.lorvavio.backstage.surface.business.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and instances serialized before such a change then fail to
 * deserialize.
 */
public class ResultBean_SingleRoute implements Serializable {

    private String orderNo;
    /**
     * Unset int fields read 0, which matches none of the listed ShowType values, so a 0 here
     * cannot be read as any of those statuses.
     */
    private int ShowType;     //1  待付款2  待评价3  待出行4  出行中5  已完成6  已取消
    private int orderType;    //订单分类：1精选包车，2接送机
    /**
     * The codes are 1 and 2, not 0 and 1, so the field cannot be treated as a boolean; the default
     * 0 is neither value.
     */
    private int isHkMacao;    //是否接港澳: 1是,2否
    private String flightNo;
    private int orderUid;
    private String customerName;
    private int carTypeId;
    private String carTypeName;
    private int seatNum;
    private int carId;
    private String carImage;
    private String plateNo;
    private String carBrand;
    private String carModel;
    private String driverName;
    private String driverPhone;
    /**
     * state is a separate int from ShowType and stateString; nothing in this class derives one
     * from another, so changing state leaves the other two untouched.
     */
    private int state;
    /**
     * Amounts are doubles, so binary rounding shows through (0.1 + 0.2 gives 0.30000000000000004);
     * round before displaying or comparing them.
     */
    private double driverMoney;          //司机奖励
    private double orderMoney;
    private double totalMoney;            //总金额
    private String startAreaCode;
    /**
     * Coordinates are kept as text, with longitude1/latitude1 grouped with the start fields and
     * longitude2/latitude2 with the end fields. A caller must parse them, e.g. with
     * Double.parseDouble, before any distance math, and that call throws on null or non-numeric
     * text.
     */
    private String longitude1;
    private String latitude1;
    private String startAreaName;
    private String startPlaceName;
    private String startAddress;
    private String endAreaCode;
    private String longitude2;
    private String latitude2;
    private String endAreaName;
    private String endPlaceName;
    private String endAddress;
    private String contract;
    private String phone;
    private int passengerNum;
    /**
     * Timestamps are raw longs with no unit or time zone enforced here; an unset one reads 0, so
     * check for 0 before formatting, or it prints as the epoch start when treated as an epoch
     * offset.
     */
    private long submitTime;
    private long orderTime;
    private long confirmTime;
    private long payTime;
    private long completeTime;
    private long cancelTime;
    private String customerRemark;
    private String serviceRemark;
    /**
     * isDeleted is an int flag paired with deletedTime; setting one does not set the other.
     */
    private int isDeleted;
    private long deletedTime;
    private long createdTime;
    private long updatedTime;
    /**
     * Free text kept apart from the numeric state codes; on a fresh object it is null, and string
     * concatenation prints it as "null".
     */
    private String stateString;    //订单状态

   /**
    * Both are whole ints, so fractions are dropped; for example, reckonTime 5400 is 90 minutes.
    */
   private int reckonLen;  //公里数
   private int reckonTime; //时间（秒）
   private int orderFor;   // 1  平台订单2  代下下单


    @Override
    public String toString() {
        // Output covers the fields from orderNo through updatedTime except driverMoney, and leaves
        // out stateString, reckonLen, reckonTime and orderFor; a new field shows up here only if
        // it is added by hand. The text includes names, phones and addresses, so anything that
        // logs it carries that data.
        return "ResultBean_SingleRoute{" +
                "orderNo='" + orderNo + '\'' +
                ", ShowType=" + ShowType +
                ", orderType=" + orderType +
                ", isHkMacao=" + isHkMacao +
                ", flightNo='" + flightNo + '\'' +
                ", orderUid=" + orderUid +
                ", customerName='" + customerName + '\'' +
                ", carTypeId=" + carTypeId +
                ", carTypeName='" + carTypeName + '\'' +
                ", seatNum=" + seatNum +
                ", carId=" + carId +
                ", carImage='" + carImage + '\'' +
                ", plateNo='" + plateNo + '\'' +
                ", carBrand='" + carBrand + '\'' +
                ", carModel='" + carModel + '\'' +
                ", driverName='" + driverName + '\'' +
                ", driverPhone='" + driverPhone + '\'' +
                ", state=" + state +
                ", orderMoney=" + orderMoney +
                ", totalMoney=" + totalMoney +
                ", startAreaCode='" + startAreaCode + '\'' +
                ", longitude1='" + longitude1 + '\'' +
                ", latitude1='" + latitude1 + '\'' +
                ", startAreaName='" + startAreaName + '\'' +
                ", startPlaceName='" + startPlaceName + '\'' +
                ", startAddress='" + startAddress + '\'' +
                ", endAreaCode='" + endAreaCode + '\'' +
                ", longitude2='" + longitude2 + '\'' +
                ", latitude2='" + latitude2 + '\'' +
                ", endAreaName='" + endAreaName + '\'' +
                ", endPlaceName='" + endPlaceName + '\'' +
                ", endAddress='" + endAddress + '\'' +
                ", contract='" + contract + '\'' +
                ", phone='" + phone + '\'' +
                ", passengerNum=" + passengerNum +
                ", submitTime=" + submitTime +
                ", orderTime=" + orderTime +
                ", confirmTime=" + confirmTime +
                ", payTime=" + payTime +
                ", completeTime=" + completeTime +
                ", cancelTime=" + cancelTime +
                ", customerRemark='" + customerRemark + '\'' +
                ", serviceRemark='" + serviceRemark + '\'' +
                ", isDeleted=" + isDeleted +
                ", deletedTime=" + deletedTime +
                ", createdTime=" + createdTime +
                ", updatedTime=" + updatedTime +
                '}';
    }
    public double getDriverMoney() {
        return driverMoney;
    }

    public void setDriverMoney(double driverMoney) {
        this.driverMoney = driverMoney;
    }


    public int getReckonLen() {
        return reckonLen;
    }

    public void setReckonLen(int reckonLen) {
        this.reckonLen = reckonLen;
    }

    public int getReckonTime() {
        return reckonTime;
    }

    public void setReckonTime(int reckonTime) {
        this.reckonTime = reckonTime;
    }

    public int getOrderFor() {
        return orderFor;
    }

    public void setOrderFor(int orderFor) {
        this.orderFor = orderFor;
    }

    /**
     * orderNo is a String and is null on a fresh instance, while numeric ids such as orderUid and
     * carId default to 0.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getShowType() {
        return ShowType;
    }

    /**
     * The field name starts with a capital S and the parameter does not, so the plain assignment
     * reaches the field without this; renaming the parameter to ShowType would make it assign to
     * itself and leave the field unchanged.
     */
    public void setShowType(int showType) {
        ShowType = showType;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getIsHkMacao() {
        return isHkMacao;
    }

    public void setIsHkMacao(int isHkMacao) {
        this.isHkMacao = isHkMacao;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public int getOrderUid() {
        return orderUid;
    }

    public void setOrderUid(int orderUid) {
        this.orderUid = orderUid;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarImage() {
        return carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }
    /**
     * totalMoney is stored, not computed from orderMoney and driverMoney, so the three agree only
     * if the caller keeps them aligned.
     */
    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getStartAreaCode() {
        return startAreaCode;
    }

    public void setStartAreaCode(String startAreaCode) {
        this.startAreaCode = startAreaCode;
    }

    public String getLongitude1() {
        return longitude1;
    }

    public void setLongitude1(String longitude1) {
        this.longitude1 = longitude1;
    }

    public String getLatitude1() {
        return latitude1;
    }

    public void setLatitude1(String latitude1) {
        this.latitude1 = latitude1;
    }

    public String getStartAreaName() {
        return startAreaName;
    }

    public void setStartAreaName(String startAreaName) {
        this.startAreaName = startAreaName;
    }

    public String getStartPlaceName() {
        return startPlaceName;
    }

    public void setStartPlaceName(String startPlaceName) {
        this.startPlaceName = startPlaceName;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAreaCode() {
        return endAreaCode;
    }

    public void setEndAreaCode(String endAreaCode) {
        this.endAreaCode = endAreaCode;
    }

    public String getLongitude2() {
        return longitude2;
    }

    public void setLongitude2(String longitude2) {
        this.longitude2 = longitude2;
    }

    public String getLatitude2() {
        return latitude2;
    }

    public void setLatitude2(String latitude2) {
        this.latitude2 = latitude2;
    }

    public String getEndAreaName() {
        return endAreaName;
    }

    public void setEndAreaName(String endAreaName) {
        this.endAreaName = endAreaName;
    }

    public String getEndPlaceName() {
        return endPlaceName;
    }

    public void setEndPlaceName(String endPlaceName) {
        this.endPlaceName = endPlaceName;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * passengerNum and seatNum are independent ints; nothing here checks that the passengers fit
     * the seats.
     */
    public int getPassengerNum() {
        return passengerNum;
    }

    public void setPassengerNum(int passengerNum) {
        this.passengerNum = passengerNum;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(long confirmTime) {
        this.confirmTime = confirmTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(long cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getCustomerRemark() {
        return customerRemark;
    }

    public void setCustomerRemark(String customerRemark) {
        this.customerRemark = customerRemark;
    }

    public String getServiceRemark() {
        return serviceRemark;
    }

    public void setServiceRemark(String serviceRemark) {
        this.serviceRemark = serviceRemark;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public long getDeletedTime() {
        return deletedTime;
    }

    public void setDeletedTime(long deletedTime) {
        this.deletedTime = deletedTime;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getStateString() {
        return stateString;
    }

    public void setStateString(String stateString) {
        this.stateString = stateString;
    }
}
