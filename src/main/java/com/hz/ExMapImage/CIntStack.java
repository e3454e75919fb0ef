/*
 * Keeps an int stack on an array that push grows on demand, with m_index both the element count
 * and the next free slot.
 */
package com.hz.ExMapImage;

/**
 * int数组一维堆栈
 */
public class CIntStack
{
	public CIntStack(int size)
	{
		m_length = size;
		init();
	}
	
	// 初始化
	public void init()
	{
		m_stack = new int[m_length];
	}
	
	// 设置容量
	public void setCapacity(int capacity)
	{
		int oldCapacity = m_stack.length;

		if (capacity > oldCapacity)
		{
			int[] oldData = m_stack;
			
			// Capacity grows by about half: 10 becomes 16, and if that is still short the
			// requested capacity is used instead. It never shrinks.
			int newCapacity = (oldCapacity * 3 >> 1) + 1;
			
			if (newCapacity < capacity)
				newCapacity = capacity;
			
			m_stack = new int[newCapacity];
			System.arraycopy(oldData, 0, m_stack, 0, oldData.length);			
		}
	}


	// 压入栈
	public void push(int value)
	{
		setCapacity(m_index + 1);
		m_stack[m_index++] = value;	
	}
	
	// 删除
	public void remove(int idx)
	{
		// An out-of-range index is ignored; otherwise later elements shift down, keeping their
		// order.
		if (idx < 0 || idx > m_index - 1)
			return;
			
		for (int i=idx; i<m_index-1; i++)
			m_stack[i] = m_stack[i + 1];

		m_stack[--m_index] = 0;
	}
	
	// 从栈中弹出出栈
	// 栈为空则返回0
	public int pop()
	{
		if (m_index > 0)
		{
			return m_stack[--m_index];
		}

		return 0;
	}
	
	// 获取栈顶元素
	// 栈为空则返回0
	public int peek()
	{
		if (m_index > 0)
			return m_stack[m_index-1];
		
		return 0;
	}
	
	// 索引
	public int at(int i)
	{
		// Only array capacity is checked, so indices past size() return stored zeros or popped
		// values, and a negative index throws.
		if (i >= m_stack.length)
		{
			System.out.println("");
			return 0;
		}
		else
			return m_stack[i];
	}
	
	// 根据下标进行赋值
	public void set(int idx, int val)
	{
		m_stack[idx] = val;
		return;
	}
	
	// 获取堆栈大小
	public int size()
	{
		return m_index;
	}
	
	// 清空
	public void clear()
	{
		m_index = 0;
		// The new array has the initial length again, so any earlier growth is discarded.
		m_stack = null;
		init();
	}

	private int[] m_stack;          // 存储数据的数组
	private int m_length;           // 初始堆栈大小
	private int m_index;            // 堆顶
}
