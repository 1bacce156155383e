/*
 * Two connection-error kinds, each carrying an integer code returned by getErrConnType.
 */
package br.com.alraren.passenger.drivermachine.obj.enumerator;

public enum ErrConnStatusEnum {

    SAME_STATUS(1),
    DIFF_STATUS(2);

    private Integer tpErr;
    private ErrConnStatusEnum(Integer tpErr){
        this.tpErr = tpErr;
    }

    public Integer getErrConnType(){
        return tpErr;
    }
}
