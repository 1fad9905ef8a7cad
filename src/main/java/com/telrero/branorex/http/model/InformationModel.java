/*
 * Plain data holder for one information item, with public fields and no logic; the Integer and
 * Long fields can be null, unlike primitives.
 */
package com.telrero.branorex.http.model;

public class InformationModel {

    public Integer informationId; //!<    资讯id
    public String informationThumbnail;//!< 资讯封面
    public String informationTitle;//!< 资讯标题
    public String informationContent;//!< 资讯简述
    public String informationUrl;//!< 资讯地址
    public Long createTime;//!< 创建时间


}
