package com.hz.ExMapImage;

public class CItem
{
	//////////////////// 物品公用枚举
	public static final byte ITEM_ARMING			=	0;				// 装备 //
	public static final byte ITEM_PROPERTY			=	1;				// 道具 //
	public static final byte ITEM_SKILL				=	2;				// 武功 //
	public static final byte ITEM_SPECIAL			=	3;				// 特殊道具 //
	
	public static final byte ITEM_FRAME = 0;						// 背影 //

	// 物品结构: 物品背影(ITEM_FRAME) + 物品大图标(BIG_ICON) + 物品类型(ARMING_TYPE) + 装备进行的操作(ARMING_PUTON)
	// + 职业限制(ARMING_LIMIT) + 该物品属性数目(BASIC_NUM) + 属性(ARMING_ADDPRO) + 该物品特性数目(EX_NUM) + 特性(ARMING_ADDPROEX)
	// 顺序必须如下：添加属性时务必按下列顺序(用户的程序运行过程中枚举使用是在此基础上的(ARMING_ADDPROEX),不要修改该顺序或者加减)
	// 装备结构枚举 //
	public static final byte ARMING_BIG_ICON		=	1;				// 大装备图标
	public static final byte ARMING_TYPE			=	2;				// 装备类型
	public static final byte ARMING_PUTON			=	3;				// 装备进行的操作
	public static final byte ARMING_LIMIT			=	4;				// 职业限制
	public static final byte ARMING_CAN_SALE		=	5;				// 能否出售
	public static final byte ARMING_PROPERTYEX		=	6;				// 装备属性
	
	// 物品基本属性 //
	public static final byte ADD_HP					=	0;				// 物品增加Hp //
	public static final byte ADD_MP					=	1;				// 物品增加Mp //
	public static final byte ADD_ATTACK				=	2;				// 物品增加攻击力 //
	public static final byte ADD_RECOVERY			=	3;				// 物品增加防御 //
	public static final byte ADD_EVI				=	4;				// 物品增加躲避 //
	public static final byte ADD_CRUEL				=	5;				// 物品增加暴击 //
	public static final byte ADD_SPEED				=	6;				// 物品增加速度 //
	public static final byte ADD_HIT				=	7;				// 物品增加命中 //
	public static final byte ADD_EXP				=	8;				// 物品增加经验值 //
	public static final byte ADD_GOD				=	9;				// 物品增加神力 //
	public static final byte ADD_FETCH				=	10;				// 物品偷东西++ //
	
	// 物品特殊属性 //
	// *1* 攻击范围
	// *2* 特效(给本身加Buff,特效,无攻击, 且参数1 不等于 0) //
	public static final byte EFFECT_SPRITENAME		=	0;				// 物品动画特效名称 //
	public static final byte EFFECT_PLAYPOS			=	1;				// 物品特效播放位置 //

	// 物品类型分为是攻击型还是可恢复(指使用的是Buff.加血.加蓝等) //
	public static final byte PROPERTY_TYPE_ATTACK	=	0;				// 物品是攻击型 //
	public static final byte PROPERTY_TYPE_RESUME	=	1;				// 物品是恢复型,不可攻击也不能加Buff //
	public static final byte PROPERTY_TYPE_RELIVE	=	2;				// 物品是复活型 //
	
	public static final byte PROPERTY_TYPE_ADDPRO	=	3;				// 物品是增加状态类型，如狂暴。闪避 //
	public static final byte PROPERTY_TYPE_ADDPRO_LEVEL	=	4;			// 物品是增加状态类型，并且使用的把那个状态升级（如狂暴1升为狂暴2） //
	// 以上几种类型必须从低到高
	static final byte ADDPRO_LEVEL_DATA_LENGTH		=	2;				// 物品增加状态类型状态升级的数据长度为2个字节：被升级的状态ID和升级的ID
	
	// 道具的基本属性
	public static final byte PROPERTY_TYPE			=	1;				// 物品影响的属性类型 //
	public static final byte PROPERTY_BOUT			=	2;				// 物品的加血,蓝等的数值 //
	public static final byte PROPERTY_TARGET_NUM	=	3;				// 物品的攻击目标数 //
	public static final byte PROPERTY_EX			=	4;				// 物品的扩展属性 //

	public static final byte PRO_ADD_HP				=	0;				// 道具影响生命值 //
	public static final byte PRO_ADD_MP				=	1;				// 道具影响魔法值 //
	public static final byte PRO_ADD_ANGER			=	2;				// 道具影响怒气值 //

	static final byte SPECIAL_TRIGGER			=	1;				// 道具做完后是否是触发一个东西的 //
	static final byte SPECIAL_SALE				=	2;				// 道具能否出售 //
	// 物品的扩展属性枚举 //
	// *0*对量或单体攻击 //
	// *1*特效名 //
	// *2*双倍点数 //
	public static final byte PRO_EX_IDX					=	0;			// 道具扩展属性名
	public static final byte PRO_Ex_EFFECT				=	1;			// 特效名称
	public static final byte PRO_EX_DOUBLE				=	2;			// 双倍点数
	public static final byte PRO_EX_EXPRESS				=	3;			// 道具的表情
	public static final byte PRO_EX_NUM					=	4;			// 道具的扩展属性的数量
	
	//////////////////// 武功公用枚举
	// 武功属性 //
	public static final byte SKILL_EFFECT_SPRITENAME	=	0;	// 武功特效	//
	public static final byte SKILL_EFFECT_PLAYPOS		=	1;	// 武功播放特效位置 //

	 
	
	public static final byte EFFECT_POSTION_ROLE		=	0;		// 播放在人物身上 //
	public static final byte EFFECT_POSTION_SCREEN		=	1;		// 播放在屏幕上 //

	public static final byte EFFECT_ITERATIVE			=	2;		// 是否要反复播放 //
	
	// 武功的类型分为是攻击型还是可恢复(指使用的是Buff.加血.加蓝等) //
	public static final byte SKILL_TYPE_ATTACK			=	0;		// 武功是攻击型 //
	public static final byte SKILL_TYPE_RESUME			=	1;		// 武功是恢复型,不可攻击也不能加Buff //
	public static final byte SKILL_TYPE_PASSIVITY		=	2;		// 被动型 //

	public static final byte SKILL_TYPE					=	1;		// 武功类型 //
	public static final byte SKILL_TARGET_NUM			=	2;		// 可攻击目标数 //
	public static final byte SKILL_ATTACK				=	3;		// 武功的攻击范围 //
	public static final byte SKILL_DOUBLE				=	4;		// 武功的双倍点数 //
	public static final byte SKILL_EXPEND_TYPE			=	5;		// 武功消耗的类型 //
	public static final byte SKILL_EXPEND				=	6;		// 武功消耗的数量 //
	public static final byte SKILL_EXPRESSION			=	7;		// 武功使用的表情 //
	
	public static final byte SKILL_NEXT_LEVEL_IDX		=	8;		// 下一级武功ID //
	public static final byte SKILL_CURLEVEL				=	9;		// 武功等级 //
	public static final byte SKILL_EXPAND				=	10;		// 武功扩展属性 //
	// 武功的消耗类型枚举 //
	public static final byte EXPEND_ANGER				=	0;		// 消耗怒気值 //
	public static final byte EXPEND_MP					=	1;		// 消耗法力 //
}
