/*
 * Bundles what is shown about one card: the Card itself, its linked Customer, its KindCard type
 * and the current Member. It is serializable and also implements InterfaceObject.
 */
package com.elnolin.eatery.vo;

import com.elnolin.bo.InterfaceObject;
import com.elnolin.card.bo.Card;
import com.elnolin.card.bo.Customer;
import com.elnolin.card.bo.KindCard;
import com.elnolin.eatery.security.bo.Member;

import java.io.Serializable;

public class CardDetail implements Serializable,InterfaceObject {

    /**
     * A fixed version id keeps serialized forms readable after fields are added, as long as the
     * types of existing fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 卡基本信息
     */
    private Card card;

    /**
     * 卡关联的会员基本信息
     */
    private Customer customer;

    /**
     * 卡类型
     */
    private KindCard kindCard;


    public CardDetail() {
    }

    /**
     * Parameter order is card, customer, member, kindCard, which differs from the order the fields
     * are declared in, so check positions when calling it.
     */
    public CardDetail(Card card, Customer customer, Member member, KindCard kindCard) {
        super();
        this.card = card;
        this.customer = customer;
        this.member = member;
        this.kindCard = kindCard;
    }

    /**
     * @fields member 当前会员信息
     */
    private Member member;

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public Card getCard() {
        return card;
    }

    public void setCardInfo(Card cardInfo) {
        this.card = cardInfo;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomerInfo(Customer customerInfo) {
        this.customer = customerInfo;
    }

    public KindCard getKindCard() {
        return kindCard;
    }

    public void setKindCard(KindCard kindCard) {
        this.kindCard = kindCard;
    }

    @Override
    public String toString() {
        return "CardDetail [card=" + card + ", customer=" + customer + ", kindCard=" + kindCard + ", member="
               + member + "]";
    }


}
