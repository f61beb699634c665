/*
 * Carries a single TypeGeneratorInfo for the type being generated.
 */
package io.iec.edp.caf.generator.item;

import io.iec.edp.caf.generator.BaseGeneratorContext;
import io.iec.edp.caf.generator.baseInfo.TypeGeneratorInfo;

import org.eclipse.jdt.core.dom.BodyDeclaration;

/** 
 项（类/接口）上下文
*/
public class ItemGeneratorContext extends BaseGeneratorContext
{
	private TypeGeneratorInfo privateItemInfo;

	protected TypeGeneratorInfo getItemInfo() {
	return privateItemInfo;
	}

	protected void setItemInfo(TypeGeneratorInfo value) {
	privateItemInfo = value;
	}

	/** 
	 项类名
	*/
	public final String getName()
	{
		// getName and addChildSyntax both dereference the item info, so setItemInfo must run
		// first; ItemInfoGenerator.createContext does this.
		return getItemInfo().getTypeName();
	}

	public final void addChildSyntax(BodyDeclaration childSyntax) {
	getItemInfo().addChildDeclaration(childSyntax);
	}
}
