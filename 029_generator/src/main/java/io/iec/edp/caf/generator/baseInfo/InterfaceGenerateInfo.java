/*
 * Type info variant flagged as an interface, with a static factory for new instances.
 */
package io.iec.edp.caf.generator.baseInfo;

public class InterfaceGenerateInfo extends TypeGeneratorInfo{

    @Override
    protected Boolean getIsInterface() {
        return true;
    }

    /**创建接口
     * @return 目标对象
     */
    public static InterfaceGenerateInfo create() {
        return new InterfaceGenerateInfo();
    }
}
