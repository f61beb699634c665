package io.iec.edp.caf.generator.baseInfo;

/**接口函数
 * 
 *
 */
public class InterfaceMethodGenerateInfo extends MethodGenerateInfo {

}
