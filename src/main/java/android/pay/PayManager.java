package android.pay;

import com.sytetix.jme2droid.lcdui.Graphics;

/**文件名称：PayManager.java 
 *描述:支付管理的核心接口
 */
public interface PayManager
{
	/*接口规范的几个结果码*/
	public static final byte PR_NULL = 0;//支付空值
	public static final byte PR_COMPLTE = 1;//支付完成
	public static final byte PR_FAILED = 2;//支付失败
	
	
	public abstract void pay(byte pid);//计费支付，pid表示要付费的点
	
	public abstract byte getPayID();//取得当前支付的ID值
	
	public abstract void resetPayResult();//恢复支付状态
	
	public abstract byte getPayResult();//取得当前支付结果
	
	public abstract void setShowNote(String mes);//无条件显示的信息
	
	public abstract void paint(Graphics g);
	
	public abstract boolean doLogic();
	
	//return false:说明没按了此处
	public abstract boolean doTouchLogic(int x, int y);
	
	public abstract void platformRequest();

}
